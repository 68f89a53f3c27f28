/*
 * Shows remote vehicle commands as tiles in a RecyclerView, each a third of the usable screen
 * width. The seven possible tiles are built once from the context, and refreshPermissions fills
 * the visible list with those whose permission code the vehicle service returns. A tap hands the
 * tile's position and a command to the listener. setLoading marks a tile busy, and updateControl
 * or updateStatus later clear the busy flag and set the completed state. That state picks both the
 * text and icon shown and the command the next tap sends.
 */
package app.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.res.app.LayoutResIds;
import app.res.app.RawResIds;
import app.res.app.StyleResIds;
import app.res.app.ViewResIds;

import com.evberex.car_control.tbox.TBoxManager;
import com.evberex.car_control.tbox.model.CarStatusModel;
import com.evberex.car_control.tbox.model.PermissionsBean;
import com.evberex.car_control.tbox.model.RmtCtrlModel;
import com.evberex.car_control.view.StatefulLoadingLayout;
import com.evberex.common.utils.DensityUtils;
import com.evberex.common.utils.ToastUtils;
import com.evberex.lion.digital.core.tsp.CmdTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class RemoteControlAdapter extends RecyclerView.Adapter {

     /**
      * Full set of tiles built in the constructor; this list is not modified afterwards, but its
      * model objects are shared with controls, so state set on a visible tile stays on the model
      * across permission refreshes.
      */
     private final List<RmtCtrlModel> permissionControls;
     /**
      * Tiles currently shown, kept in buildControls order; empty until the first
      * refreshPermissions callback, so getItemCount is 0 before then, and every position used by
      * this adapter, the listener and setLoading indexes this list.
      */
     private final List<RmtCtrlModel> controls = new ArrayList<>();
     private final OnControlExecuteListener callback;
     // Window state codes that count as open
     private final String[] openStates = {"1", "3", "4", "5", "6"};

    public RemoteControlAdapter(OnControlExecuteListener callback, Context context) {
        this.callback = callback;
        this.permissionControls = buildControls(context.getApplicationContext());
    }

    /**
     * Receives the tapped tile's position in controls and the command chosen from that tile's
     * completed state.
     */
    public interface OnControlExecuteListener {
        void onControlExecute(int position, CmdTask cmdTask);
    }

    /**
     * Each model carries an index 0 to 6 that updateStatus switches on, two labels and two icons
     * for its two looks, a permission code matched in refreshPermissions, and two commands. The
     * tile at index 2 is given the same label, icon and FindCar(3) command twice, so its taps
     * never change with state. The tiles at indexes 1 and 5 both use WindowControl with different
     * values and share WindowControl(0) as their other command.
     */
    private List buildControls(Context context) {
        return ObjectLists.listOf(new RmtCtrlModel(0, context.getString(StyleResIds.resIdLowZ), context.getString(StyleResIds.resIdLowS), RawResIds.resIdLowU, RawResIds.resIdLowT, false, "V_C_203", new CmdTask.LockControl(1), new CmdTask.LockControl(0)), new RmtCtrlModel(1, context.getString(StyleResIds.resIdLowW), context.getString(StyleResIds.resIdLowQ), RawResIds.resIdUpA, RawResIds.resIdLowZ, false, "V_C_206", new CmdTask.WindowControl(1), new CmdTask.WindowControl(0)), new RmtCtrlModel(2, context.getString(StyleResIds.resIdLowY), context.getString(StyleResIds.resIdLowY), RawResIds.resIdLowS, RawResIds.resIdLowS, false, "V_C_202", new CmdTask.FindCar(3), new CmdTask.FindCar(3)), new RmtCtrlModel(3, context.getString(StyleResIds.resIdLowT), context.getString(StyleResIds.resIdLowN), RawResIds.resIdLowQ, RawResIds.resIdLowR, false, "V_C_2045", new CmdTask.AirControl(1, null, null, null, null, null, 1, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null), new CmdTask.AirControl(1, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)), new RmtCtrlModel(4, context.getString(StyleResIds.resIdLowU), context.getString(StyleResIds.resIdLowO), RawResIds.resIdLowI, RawResIds.resIdLowJ, false, "V_C_22614", new CmdTask.RearWindowDefrosting(1), new CmdTask.RearWindowDefrosting(0)), new RmtCtrlModel(5, context.getString(StyleResIds.resIdLowX), context.getString(StyleResIds.resIdLowR), RawResIds.resIdUpB, RawResIds.resIdUpC, false, "V_C_2062", new CmdTask.WindowControl(2), new CmdTask.WindowControl(0)), new RmtCtrlModel(6, context.getString(StyleResIds.resIdLowV), context.getString(StyleResIds.resIdLowP), RawResIds.resIdLowW, RawResIds.resIdLowV, false, "V_C_208", new CmdTask.SteeringWheelControl(1, null, null), new CmdTask.SteeringWheelControl(0, null, null)));
    }

    public void bindControl(ControlViewHolder controlViewHolder, int position) {
        RmtCtrlModel controlModel = this.controls.get(position);
        // A null entry leaves the holder as it was.
        if (controlModel == null) {
        } else {
            controlViewHolder.statefulLayout.setStatusText(controlModel.isCompleted() ? controlModel.getCompletedName() : controlModel.getrName());
            controlViewHolder.statefulLayout.setNormalIcon(controlModel.getNormalIcon());
            controlViewHolder.statefulLayout.setCompletedIcon(controlModel.getCompletedIcon());
            controlViewHolder.statefulLayout.setOnClickListener(view -> {
                // Only one command may run at a time
                if (this.controls.stream().anyMatch(RmtCtrlModel::isStartLoading)) {
                    // Shows a wait message and drops the tap while any tile, not only this one, is
                    // still loading.
                    ToastUtils.getInstance().showToastText("\u8bf7\u7a0d\u7b49\uff0c\u5f85\u5f53\u524d\u6307\u4ee4\u6267\u884c\u5b8c\u6bd5\u540e\u518d\u8bd5");
                    return;
                }
                // A completed tile sends its ready command and any other tile its normal command;
                // for example, once updateStatus marks the lock tile completed because doorLock is
                // "1", the next tap sends the lock tile's ready task.
                CmdTask cmdTask = controlModel.isCompleted() ? controlModel.getmReadyCmdTask() : controlModel.getmNormalCmdTask();
                // The position is the one captured at bind time; every state change here calls a
                // notify that rebinds, so it tracks the current controls list.
                callback.onControlExecute(position, cmdTask);
            });
            // Loading takes precedence: a busy tile shows the spinner whatever its completed
            // state.
            if (controlModel.isStartLoading()) {
                controlViewHolder.statefulLayout.startLoading();
            } else {
                controlViewHolder.statefulLayout.showResult(controlModel.isCompleted());
            }
        }
    }

    public ControlViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutResIds.resIdLowR, viewGroup, false);
        // Three tiles share the width left after 32dp of margin. For example, a 1080px screen at
        // density 3 gives (1080 - 96) / 3 = 328px per tile.
        int availableWidth = DensityUtils.getScreenWidth(viewGroup.getContext()) - DensityUtils.dpToPx(viewGroup.getContext(), 32.0f);
        inflate.setLayoutParams(new RecyclerView.LayoutParams(availableWidth / 3, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ControlViewHolder(inflate);
    }

    /**
     * Holds the stateful tile found in the inflated layout; bindControl drives all of its text,
     * icons and loading display.
     */
    public static class ControlViewHolder extends RecyclerView.ViewHolder {
        public StatefulLoadingLayout statefulLayout;

        public ControlViewHolder(View view) {
            super(view);
            this.statefulLayout = view.findViewById(ViewResIds.resIdLowU1);
        }
    }

    @Override
    public int getItemCount() {
        return this.controls.size();
    }

    /**
     * The status values are not read here; a non-null status only confirms that the command at
     * this position finished.
     */
    public void updateControl(com.evberex.car_control.tbox.model.CarStatusModel carStatusModel, int position) {
        if (carStatusModel == null) {
            return;
        }
        RmtCtrlModel controlModel = this.controls.get(position);
        if (controlModel != null) {
            // The tile flips to its opposite state, so a tile that was not completed becomes
            // completed, and its next tap sends its other command.
            controlModel.setCompleted(!controlModel.isCompleted());
            notifyDataSetChanged();
            // Clearing the flag lets taps through again, because the click check blocks while any
            // tile is loading.
            controlModel.setStartLoading(false);
            notifyItemChanged(position);
            return;
        }
    }
    
    /**
     * Recomputes the completed state of each visible tile from a full status report, clears all
     * loading flags and rebinds every row; tiles hidden by permissions are not touched.
     */
    public void updateStatus(com.evberex.car_control.tbox.model.CarStatusModel carStatusModel) {
        if (carStatusModel == null) {
            return;
        }
        for (int i = 0; i < this.controls.size(); i++) {
            RmtCtrlModel controlModel = this.controls.get(i);
            if (controlModel == null) {
                return;
            }
            int index = controlModel.getIndex();
            if (index == 0) {
                // Lock tile counts as completed only when doorLock is exactly "1".
                controlModel.setCompleted(TextUtils.equals(carStatusModel.doorLock, "1"));
            } else if (index != 1) {
                if (index == 2) {
                    // The find-car tile is always marked completed.
                    controlModel.setCompleted(true);
                } else if (index == 3) {
                    controlModel.setCompleted(TextUtils.equals(carStatusModel.fWinHeatingState, "1"));
                } else if (index == 4) {
                    controlModel.setCompleted(TextUtils.equals(carStatusModel.rWinHeatingState, "1"));
                } else if (index == 5) {
                    // Completed only when all four windows report "4"; any other value on any
                    // window makes it false.
                    controlModel.setCompleted(TextUtils.equals(carStatusModel.frontLeftWindowState, "4") &&
                            TextUtils.equals(carStatusModel.frontRightWindowState, "4") &&
                            TextUtils.equals(carStatusModel.backLeftWindowState, "4") &&
                            TextUtils.equals(carStatusModel.backRightWindowState, "4"));
                } else if (index == 6) {
                    controlModel.setCompleted(TextUtils.equals(carStatusModel.steerWheelHeating, "1"));
                }
            } else {
                // The window tile has three outcomes: all four windows at "0" sets it false, any
                // window in openStates sets it true, and any other mix keeps the previous value.
                // For example, states 0, 0, 0, 2 match neither test, because "2" is not in
                // openStates, so the tile stays as it was.
                if (TextUtils.equals(carStatusModel.frontLeftWindowState, "0") &&
                        TextUtils.equals(carStatusModel.frontRightWindowState, "0") &&
                        TextUtils.equals(carStatusModel.backLeftWindowState, "0") &&
                        TextUtils.equals(carStatusModel.backRightWindowState, "0")) {
                    controlModel.setCompleted(false);
                }
                if (Arrays.asList(this.openStates).contains(carStatusModel.frontLeftWindowState) ||
                        Arrays.asList(this.openStates).contains(carStatusModel.frontRightWindowState) ||
                        Arrays.asList(this.openStates).contains(carStatusModel.backLeftWindowState) ||
                        Arrays.asList(this.openStates).contains(carStatusModel.backRightWindowState)) {
                    controlModel.setCompleted(true);
                }
            }
            // Any pending spinner is cleared on each tile, whether or not its state changed.
            controlModel.setStartLoading(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Fetches the vehicle's permissions and rebuilds controls from permissionControls, then
     * rebinds.
     */
    public void refreshPermissions() {
        TBoxManager.getInstance().getAvailableVehicles(result -> {
            List<PermissionsBean> permissionsBeans = (List<PermissionsBean>) result;
            // Cleared first so repeated refreshes do not add tiles twice.
            this.controls.clear();
            // A null result shows all seven tiles.
            if (permissionsBeans == null) {
                this.controls.addAll(permissionControls);
            } else {
                // Codes go into a set, so duplicates collapse; the kept tiles follow
                // permissionControls order, not the order of the server list.
                Set<String> set = permissionsBeans.stream().map(bean -> bean.code).collect(Collectors.toSet());
                for (RmtCtrlModel model : permissionControls) {
                    if (set.contains(model.getPermissionCode())) {
                        this.controls.add(model);
                    }
                }
            }
            // Posted to the main looper so the adapter is notified on the main thread whatever
            // thread runs the callback.
            new Handler(Looper.getMainLooper()).post(() -> {
                notifyDataSetChanged();
            });
        });
    }

    /**
     * Marks one tile busy so bindControl shows its spinner and further taps are refused until an
     * update clears the flag.
     */
    public void setLoading(int position) {
        // The position is the one the click reported (tiles are filtered by permission).
        if (position >= 0 && position < controls.size() && controls.get(position) != null) {
            controls.get(position).setStartLoading(true);
        }
        // Runs even when the position was out of range and nothing was marked.
        notifyDataSetChanged();
    }
    
    /**
     * The cast holds because onCreateViewHolder only ever creates ControlViewHolder instances.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        this.bindControl((ControlViewHolder) holder, i);
    }
}
