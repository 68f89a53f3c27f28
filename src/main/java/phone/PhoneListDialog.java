package phone;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evberex.pickup.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/** Sheet listing the phone numbers a page gives; tapping one opens the dialer with it. */
public class PhoneListDialog extends BottomSheetDialogFragment {

    public static PhoneListDialog newInstance(ArrayList<String> phones) {
        PhoneListDialog dialog = new PhoneListDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("phones", phones);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_contact_info_list, container, false);
        ViewGroup rows = view.findViewById(R.id.container_phones);
        ArrayList<String> phones = requireArguments().getStringArrayList("phones");
        for (String phone : phones) {
            TextView row = (TextView) inflater.inflate(R.layout.item_phone_row, rows, false);
            row.setText(phone);
            row.setOnClickListener(v -> {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                dismiss();
            });
            rows.addView(row);
        }
        return view;
    }
}
