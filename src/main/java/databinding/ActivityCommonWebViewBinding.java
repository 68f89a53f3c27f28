/*
 * Holds typed references to activity_common_web_view's root LinearLayout and its toolbar, progress
 * bar and web view. Both inflate overloads inflate the layout detached and then pass it to bind.
 * bind looks up the three ids under the root and throws if any is missing, so a built instance
 * holds only non-null views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evberex.pickup.R;

/** Typed references to the views of the common web view screen (layout activity_common_web_view). */
public final class ActivityCommonWebViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final WebView webView;

    private ActivityCommonWebViewBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
            @NonNull ProgressBar progressBar, @NonNull WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommonWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommonWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, and the root is added by hand below, so the root returned
        // is the inflated view, not the parent. With attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_common_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommonWebViewBinding bind(@NonNull View rootView) {
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        WebView webView = ViewBindings.findChildViewById(rootView, R.id.web_view);
        // A missing id fails here with a NullPointerException that names the layout, not later at
        // first use.
        if (toolbar == null || progressBar == null || webView == null) {
            throw new NullPointerException("Missing required view in activity_common_web_view");
        }
        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException.
        return new ActivityCommonWebViewBinding((LinearLayout) rootView, toolbar, progressBar, webView);
    }
}
