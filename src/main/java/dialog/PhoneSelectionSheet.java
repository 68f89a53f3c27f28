/*
 * Shows a bottom sheet with one tappable row per phone number given to newInstance. Tapping a row
 * opens the dialler with that number filled in and closes the sheet, and the cancel view only
 * closes it. newInstance stores the numbers in the fragment arguments under "phones", and
 * onCreateView reads them back from there, so the sheet must be created through newInstance.
 */
package dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evberex.pickup.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/** The phone picker: a bottom sheet listing the numbers; a tapped number opens the dialler. */
public class PhoneSelectionSheet extends BottomSheetDialogFragment {

    public static PhoneSelectionSheet newInstance(List<String> phones) {
        PhoneSelectionSheet sheet = new PhoneSelectionSheet();
        Bundle args = new Bundle();
        // Copying into an ArrayList lets any List be stored, and fragment arguments survive the
        // fragment being recreated, which a constructor field would not.
        args.putStringArrayList("phones", new ArrayList<>(phones));
        sheet.setArguments(args);
        return sheet;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_contact_info_list, container, false);
        LinearLayout rows = view.findViewById(R.id.container_phones);
        // Rows are added in the list's order; an empty list leaves only the cancel view.
        for (String phone : requireArguments().getStringArrayList("phones")) {
            TextView row = (TextView) inflater.inflate(R.layout.item_phone_row, rows, false);
            row.setText(phone.trim());
            row.setOnClickListener(v -> {
                // ACTION_DIAL only fills in the dialler and places no call, and the number is
                // trimmed here just as in the shown text.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim())));
                dismiss();
            });
            rows.addView(row);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
