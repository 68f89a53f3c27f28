/*
 * Supplies a fixed list of seven menu entries, each with a title, a drawable and a web address, to
 * a RecyclerView. Tapping an entry opens its address in the "/pick/web_view" route only when
 * SessionManager reports a login, and otherwise opens the login page. The address-list entry gets
 * the stored mall token and "&from=app" added before it opens.
 */
package com.evberex.pickup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.common.prefs.PreferencesHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.pickup.R;
import com.evberex.pickup.common.SessionManager;
import com.evberex.pickup.model.MenuEntity;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter {

    /**
     * Built once per adapter by an instance initializer on an anonymous ArrayList subclass. The
     * entries and their order fix both getItemCount and what each position shows.
     */
    private final List menuItems = new ArrayList() {{
        add(new MenuEntity("\u6211\u7684\u4efb\u52a1", R.drawable.icon_my_task, "https://cms-h5.app.example/#/sub_pages/mine/myTask/index"));
        add(new MenuEntity("\u9080\u8bf7\u6709\u793c", R.drawable.icon_invited, "https://cms-h5.app.example/#/sub_pages/mine/invite/index"));
        add(new MenuEntity("\u5408\u4f19\u4eba", R.drawable.icon_my_partner, "https://cms-h5.app.example/#/sub_pages/partner/index/index"));
        add(new MenuEntity("\u6211\u7684\u5730\u5740", R.drawable.icon_address, "https://mall.app.example/#/pages/user/address_list/address_list?token="));
        add(new MenuEntity("\u6211\u7684\u8bc4\u4ef7", R.drawable.icon_my_evaluate, "https://cms-h5.app.example/#/sub_pages/mine/evaluate/index"));
        add(new MenuEntity("\u5728\u7ebf\u54a8\u8be2", R.drawable.icon_online, "https://onlinechat.support.example/chat/chatClient/chatbox.jsp?companyID=COMPANY_ID&configID=CONFIG_ID&enterurl=app&chat_robot=app_client&chatfrom=app_client"));
        add(new MenuEntity("\u53cd\u9988\u5efa\u8bae", R.drawable.icon_suggest, "https://cms-h5.app.example/#/sub_pages/mine/feedBack/index"));
    }};

    private final Context context;

    public MenuAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((MenuViewHolder) holder, position);
    }

    /**
     * The position indexes straight into menuItems, which is valid because getItemCount returns
     * that list's size.
     */
    public void bindItem(@NonNull MenuViewHolder holder, int position) {
        MenuEntity item = (MenuEntity) menuItems.get(position);
        if (item != null) {
            holder.name.setText(item.getTitle());
            // getIcon() is a drawable resource id.
            holder.icon.setImageResource(item.getIcon());
            MenuViewHolder.getRoot(holder).setOnClickListener(v -> {
                // The login check runs at tap time, not at bind time, so logging in later takes
                // effect without rebinding.
                boolean isLoggedIn = SessionManager.getInstance().isLoggedIn();
                if (!isLoggedIn) {
                    ARouter.getInstance()
                            .build("/pick/web_view")
                            .withString("loadUrl", "https://cms-h5.app.example/#/sub_pages/user/page/login")
                            .navigation();
                    return;
                }
                String url = item.getUrl();
                // The address page needs the mall token appended
                if (url != null && url.equals("https://mall.app.example/#/pages/user/address_list/address_list?token=")) {
                    url += PreferencesHelper.getString("mall_token", null);
                    url += "&from=app";
                }

                ARouter.getInstance()
                        .build("/pick/web_view")
                        .withString("loadUrl", url)
                        .navigation();
            });
        }
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder{

        public TextView name;
        public AppCompatImageView icon;
        private ConstraintLayout root;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_menu_name);
            icon = itemView.findViewById(R.id.iv_menu);
            root = itemView.findViewById(R.id.cl_root);
        }

        /**
         * Static accessor for the private root layout, which gets the tap listener for the whole
         * row.
         */
        static ConstraintLayout getRoot(MenuViewHolder holder) {
            return holder.root;
        }
    }
}
