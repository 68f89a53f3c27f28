/*
 * Lists the user's vehicles and lets one be chosen as the default. The default VIN, loaded from
 * preferences at construction, decides each row's background, mark and checkbox. A tap makes that
 * vehicle current in TBoxManager, stores its VIN, rebinds every row so only it is highlighted, and
 * then tells the listener. Row images arrive later through a callback and are matched to rows by
 * the image view's tag.
 */
package app.control;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.common.prefs.PreferencesHelper;
import app.res.app.DrawableResIds;
import app.res.app.LayoutResIds;
import app.res.app.ViewResIds;

import com.evberex.car_control.tbox.TBoxManager;
import com.evberex.car_control.tbox.model.VehicleBean;
import com.evberex.car_control.tbox.utils.VehicleUtil;

import java.util.List;

public class VehicleListAdapter extends RecyclerView.Adapter {
    /**
     * Null when nothing is stored, in which case no row with a VIN is highlighted.
     */
    private String defaultVin;
    /**
     * List of VehicleBean held by reference, not copied; may be null, which getItemCount reports
     * as 0.
     */
    private final List items;
    private final OnVehicleSelectedListener listener;

    public VehicleListAdapter(List vehicleList, OnVehicleSelectedListener onVehicleSelectedListener) {
        this.items = vehicleList;
        this.listener = onVehicleSelectedListener;
        // The default VIN is read here and updated on selection; the row highlight is based on this value.
        this.defaultVin = PreferencesHelper.getString(TBoxManager.DEFAULT_VIN, null);
    }
    
    public void bindVehicle(VehicleViewHolder vehicleViewHolder, int i) {
        VehicleBean vehicleBean;
        // Skips binding when the list is null, the position is past its end, or the entry is null.
        if (this.items != null && this.items.size() > i && (vehicleBean = (VehicleBean) this.items.get(i)) != null) {
            vehicleViewHolder.container.setBackgroundResource(TextUtils.equals(this.defaultVin, vehicleBean.vin) ? DrawableResIds.resIdLowI : DrawableResIds.resIdLowH);
            vehicleViewHolder.selectedMark.setVisibility(TextUtils.equals(this.defaultVin, vehicleBean.vin) ? View.VISIBLE : View.GONE);
            // The image is set later by the callback: the model of this row's own vehicle, and only
            // while the holder still shows that vehicle when the answer arrives.
            vehicleViewHolder.vehicleImage.setTag(vehicleBean.vin);
            // The callback ignores its answer and picks the main image from the bean's insideCode.
            VehicleUtil.INSTANCE.requestDetailModel(answer -> {
               if (TextUtils.equals((String) vehicleViewHolder.vehicleImage.getTag(), vehicleBean.vin)) {
                   vehicleViewHolder.vehicleImage.setImageResource(VehicleUtil.INSTANCE.getImageResId(VehicleUtil.VehicleImgType.MAIN, vehicleBean.insideCode));
               }
               return null;
            });
            vehicleViewHolder.nameText.setText(vehicleBean.outsideStandardName);
            vehicleViewHolder.vinText.setText("VIN：" + vehicleBean.vin);
            vehicleViewHolder.checkBox.setChecked(TextUtils.equals(this.defaultVin, vehicleBean.vin));
            // The current vehicle and the stored VIN are updated before the field and the rebind,
            // and the listener runs last, so it sees the new selection already saved.
            vehicleViewHolder.container.setOnClickListener(v -> {
                TBoxManager.getInstance().setCurrentVehicle(vehicleBean.vin);
                PreferencesHelper.putString(TBoxManager.DEFAULT_VIN, vehicleBean.vin);
                defaultVin = vehicleBean.vin;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onVehicleSelected(vehicleBean);
                }
            });
        }   
    }
    
    public VehicleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VehicleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutResIds.resIdLowQ, viewGroup, false));
    }
    
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }
    
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindVehicle((VehicleViewHolder) holder, i);
    }

    public interface OnVehicleSelectedListener {
        void onVehicleSelected(VehicleBean vehicleBean);
    }

    /**
     * Caches the row's views once per inflated layout so binding does no lookups.
     */
    public static class VehicleViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container;
        public CheckBox checkBox;
        public ImageView selectedMark;
        public TextView nameText;
        public TextView vinText;
        public ImageView vehicleImage;

        public VehicleViewHolder(View view) {
            super(view);
            this.container = view.findViewById(ViewResIds.resIdLowW);
            this.selectedMark = view.findViewById(ViewResIds.resIdUpT);
            this.vehicleImage = view.findViewById(ViewResIds.resIdUpS);
            this.nameText = view.findViewById(ViewResIds.resIdUpL1);
            this.vinText = view.findViewById(ViewResIds.resIdUpM1);
            this.checkBox = view.findViewById(ViewResIds.resIdLowE);
        }
    }
}
