/*
 * Builds a fragment's view from a binding the subclass supplies, then runs its setup hooks.
 * binding is assigned in onCreateView, before onViewCreated, so every hook can read it; all hooks
 * and onClick are empty here, so a subclass overrides only what it needs.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Fragment base: the subclass builds its view binding; once the view exists the hooks run in
 * order presenter, views, data. Views given to setClickListeners report to onClick.
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends Fragment implements View.OnClickListener {
    protected VB binding;

    /**
     * Gets no inflater or container, so the subclass inflates with its own; a null result fails as
     * soon as its root is read.
     */
    protected abstract VB initBindView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = initBindView();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        initView();
        initData();
    }

    protected void initPresenter() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void setClickListeners(View... views) {
        for (View view : views) {
            // A null entry is skipped rather than stopping the rest from getting the listener.
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }
}
