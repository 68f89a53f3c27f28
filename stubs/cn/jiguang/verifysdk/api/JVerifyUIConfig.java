/*
 * Records each builder call under a setting name in a map, together with the custom views and the
 * privacy links, and styles nothing, since this stub draws no auth page, whereas the SDK's builder
 * uses these values to lay out its one-key login page.
 */
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the one-key login SDK's auth-page look (see JVerificationInterface): the builder keeps
 * each setting by name, the custom views and the privacy links.
 */
public class JVerifyUIConfig {
    public final Map<String, Object> settings;
    public final List<View> customViews;
    public final List<PrivacyBean> privacyBeans;

    private JVerifyUIConfig(Builder builder) {
        settings = builder.settings;
        customViews = builder.customViews;
        privacyBeans = builder.privacyBeans;
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();
        private final List<View> customViews = new ArrayList<>();
        private List<PrivacyBean> privacyBeans = new ArrayList<>();

        private Builder put(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder setAuthBGImgPath(String value) {
            return put("AuthBGImgPath", value);
        }

        public Builder setSloganHidden(boolean value) {
            return put("SloganHidden", value);
        }

        public Builder setLogoHidden(boolean value) {
            return put("LogoHidden", value);
        }

        public Builder setStatusBarTransparent(boolean value) {
            return put("StatusBarTransparent", value);
        }

        public Builder setVirtualButtonTransparent(boolean value) {
            return put("VirtualButtonTransparent", value);
        }

        public Builder setNavReturnBtnRightOffsetX(int value) {
            return put("NavReturnBtnRightOffsetX", value);
        }

        public Builder setNavReturnImgPath(String value) {
            return put("NavReturnImgPath", value);
        }

        public Builder setNavText(String value) {
            return put("NavText", value);
        }

        public Builder setNavTransparent(boolean value) {
            return put("NavTransparent", value);
        }

        public Builder setNumberColor(int value) {
            return put("NumberColor", value);
        }

        public Builder setNumberSize(int value) {
            return put("NumberSize", value);
        }

        public Builder setNumberTextBold(boolean value) {
            return put("NumberTextBold", value);
        }

        public Builder setNumFieldOffsetY(int value) {
            return put("NumFieldOffsetY", value);
        }

        public Builder setLogBtnText(String value) {
            return put("LogBtnText", value);
        }

        public Builder setLogBtnImgPath(String value) {
            return put("LogBtnImgPath", value);
        }

        public Builder setLogBtnTextSize(int value) {
            return put("LogBtnTextSize", value);
        }

        public Builder setLogBtnHeight(int value) {
            return put("LogBtnHeight", value);
        }

        public Builder setLogBtnOffsetY(int value) {
            return put("LogBtnOffsetY", value);
        }

        public Builder setUncheckedImgPath(String value) {
            return put("UncheckedImgPath", value);
        }

        public Builder setCheckedImgPath(String value) {
            return put("CheckedImgPath", value);
        }

        public Builder setPrivacyTopOffsetY(int value) {
            return put("PrivacyTopOffsetY", value);
        }

        public Builder setPrivacyCheckboxSize(int value) {
            return put("PrivacyCheckboxSize", value);
        }

        public Builder setPrivacyTextSize(int value) {
            return put("PrivacyTextSize", value);
        }

        public Builder setPrivacyMarginL(int value) {
            return put("PrivacyMarginL", value);
        }

        public Builder setPrivacyMarginR(int value) {
            return put("PrivacyMarginR", value);
        }

        public Builder setPrivacyMarginB(int value) {
            return put("PrivacyMarginB", value);
        }

        public Builder setPrivacyWithBookTitleMark(boolean value) {
            return put("PrivacyWithBookTitleMark", value);
        }

        public Builder setPrivacyCheckboxHidden(boolean value) {
            return put("PrivacyCheckboxHidden", value);
        }

        public Builder setPrivacyState(boolean value) {
            return put("PrivacyState", value);
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            put("AppPrivacyBaseColor", baseColor);
            return put("AppPrivacyLinkColor", linkColor);
        }

        public Builder enableHintToast(boolean enable, Toast toast) {
            return put("HintToast", enable ? toast : null);
        }

        /**
         * finishFlag is ignored here, whereas the SDK uses it to decide whether its auth page
         * closes after the view is clicked; here a click only calls the callback with the view's
         * context.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            view.setOnClickListener(v -> callback.onClicked(v.getContext(), v));
            customViews.add(view);
            return this;
        }

        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> beans) {
            privacyBeans = beans;
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
