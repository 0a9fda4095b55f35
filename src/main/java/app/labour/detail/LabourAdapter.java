/*
 * Shows LabourData records in a RecyclerView, one row per record with its date, role, amount, paid
 * amount and comment. Each row's edit, delete and pay buttons get listeners that receive this
 * adapter and the row position. The list is swapped in from outside by assigning labourData, and
 * the caller then calls notifyDataSetChanged. The Firestore collection, progress view and name are
 * public fields for those listeners. The item update and delete callbacks in this package change
 * labourData and hide llProgressBar when their task ends.
 */
package app.labour.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.CollectionReference;
import com.dorbedex.labourmanagment.R;
import com.dorbedex.labourmanagment.model.LabourData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class LabourAdapter extends RecyclerView.Adapter<LabourAdapter.ItemViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 before any load. It is not final because
     * LabourDetailsLoadSuccessListener assigns the activity's own list here, and later changes to
     * that list then show through this adapter.
     */
    public ArrayList<LabourData> labourData = new ArrayList<>();
    public final Context context;
    public final CollectionReference labourCollection;
    /**
     * Hidden by the item update and delete callbacks once their Firestore task ends, whether it
     * succeeded or failed.
     */
    public final View llProgressBar;
    public final String labourName;

    public LabourAdapter(Context context, CollectionReference labourCollection, View llProgressBar, String labourName) {
        this.context = context;
        this.labourCollection = labourCollection;
        this.llProgressBar = llProgressBar;
        this.labourName = labourName;
    }

    /**
     * Looks up each row's views once per inflated layout, so binding reuses them instead of
     * searching the view tree every time.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateText;
        public final TextView roleText;
        public final TextView amountText;
        public final TextView paidAmountText;
        public final TextView commentText;
        public final LinearLayout itemLayout;
        public final Button deleteButton;
        public final Button paidButton;
        public final Button editButton;

        public ItemViewHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.date);
            roleText = (TextView) view.findViewById(R.id.role_name);
            amountText = (TextView) view.findViewById(R.id.amount);
            paidAmountText = (TextView) view.findViewById(R.id.paidamount);
            commentText = (TextView) view.findViewById(R.id.comments);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            deleteButton = (Button) view.findViewById(R.id.delete_img);
            paidButton = (Button) view.findViewById(R.id.paid_amount);
            editButton = (Button) view.findViewById(R.id.edit_img);
        }
    }

    /**
     * Called for each row as it comes into view. It fills every field from
     * labourData.get(position) and attaches new listeners on each call, so a recycled holder
     * always gets the listeners for its current position.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // an item that is already fully paid cannot be paid again
        if (Objects.equals(labourData.get(position).getAmount(), labourData.get(position).getPaidAmount())) {
            // Objects.equals compares the two amount values exactly and handles null. Both null
            // counts as paid, while "100" against "100.0" counts as unpaid and keeps the button
            // enabled.
            holder.paidButton.setEnabled(false);
            holder.paidButton.setAlpha(0.3f);
        } else {
            holder.paidButton.setEnabled(true);
            holder.paidButton.setAlpha(1f);
        }
        // Parses the text form that Date.toString produces, which is always in English.
        SimpleDateFormat inputFormat = new SimpleDateFormat("E MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
        // String.valueOf turns a null date into the text "null". That text fails to parse, so the
        // catch branch handles it.
        String date = String.valueOf(labourData.get(position).getDate());
        try {
            Date date1 = inputFormat.parse(date);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            String formattedDate = outputFormat.format(date1);
            holder.dateText.setText(formattedDate.toString());
        } catch (Exception pe) {
            holder.dateText.setText(labourData.get(position).getDateString());
        }
        // Empty or null text fields show "-", so a row never shows a blank cell.
        if (TextUtils.isEmpty(labourData.get(position).getRole())) {
            holder.roleText.setText("-");
        } else {
            holder.roleText.setText(labourData.get(position).getRole());
        }
        if (TextUtils.isEmpty(labourData.get(position).getAmount())) {
            holder.amountText.setText("-");
        } else {
            holder.amountText.setText(labourData.get(position).getAmount());
        }
        if (TextUtils.isEmpty(labourData.get(position).getPaidAmount())) {
            holder.paidAmountText.setText("-");
        } else {
            holder.paidAmountText.setText(labourData.get(position).getPaidAmount());
        }
        if (TextUtils.isEmpty(labourData.get(position).getComment())) {
            holder.commentText.setText("-");
        } else {
            holder.commentText.setText(labourData.get(position).getComment());
        }
        // The listeners are rebuilt on every bind, so a row that is bound again after the list
        // changes gets its current position.
        holder.editButton.setOnClickListener(new NamewiseEditClickListener(this, position));
        holder.deleteButton.setOnClickListener(new NamewiseDeleteClickListener(this, position));
        holder.paidButton.setOnClickListener(new NamewisePaidClickListener(this, position));
    }

    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches item views itself.
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View adapterLayout =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.labour_details_item, parent, false);
        return new ItemViewHolder(adapterLayout);
    }

    @Override
    public int getItemCount() {
        return labourData.size();
    }
}
