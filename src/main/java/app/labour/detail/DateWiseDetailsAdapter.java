/*
 * Lists one labourer's individual records with name, role, amount, paid amount and comment, plus
 * edit, delete and paid buttons on each row. The list in items is assigned from outside, for
 * example by LabourLoadSuccessListener, and is changed by listeners such as DeleteSuccessListener
 * and PaidUpdateSuccessListener. Each row's buttons get a fresh listener holding this adapter and
 * the row position. The public context, collection reference, document name and progress view are
 * held here so those listeners can reach them.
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

import java.util.ArrayList;

public final class DateWiseDetailsAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final CollectionReference database;
    public final String documentName;
    public final View progressBar;

    /**
     * Starts empty, so the count is 0 until a list is assigned. It is public so the task listeners
     * can replace it, remove entries or update entries.
     */
    public ArrayList<LabourData> items = new ArrayList<>();

    public DateWiseDetailsAdapter(
            Context context,
            CollectionReference database,
            View llProgressBar,
            String documentName
    ) {
        this.context = context;
        this.database = database;
        this.progressBar = llProgressBar;
        this.documentName = documentName;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        DateWiseViewHolder dateWiseHolder = (DateWiseViewHolder)holder;

        // Once the paid amount equals the amount, the paid button is dimmed and disabled.
        boolean alreadyPaid = kotlin.text.StringsKt.equals(items.get(i).getAmount(), items.get(i).getPaidAmount(), false);
        // StringsKt.equals is null-safe. Two nulls count as equal, so a record with neither amount
        // nor paid amount also gets a disabled button. The comparison is textual, so "500" and
        // "500.0" do not match.
        if (alreadyPaid) {
            dateWiseHolder.paidButton.setEnabled(false);
            dateWiseHolder.paidButton.setAlpha(0.3f);
        } else {
            // Holders are recycled, so the enabled state and alpha must be restored here.
            // Otherwise a row that once showed a paid record would stay dimmed.
            dateWiseHolder.paidButton.setEnabled(true);
            dateWiseHolder.paidButton.setAlpha(1f);
        }

        // The date text view is filled from the record's name field.
        dateWiseHolder.dateText.setText(items.get(i).getName());

        // A missing (null) or empty field shows the dash.
        boolean isEmpty = TextUtils.isEmpty(items.get(i).getRole());
        if (isEmpty) {
            dateWiseHolder.roleNameText.setText("-");
        } else {
            dateWiseHolder.roleNameText.setText(items.get(i).getRole());
        }

        boolean empty = TextUtils.isEmpty(items.get(i).getAmount());
        if (empty) {
            dateWiseHolder.amountText.setText("-");
        } else {
            dateWiseHolder.amountText.setText(items.get(i).getAmount());
        }

        boolean empty2 = TextUtils.isEmpty(items.get(i).getPaidAmount());
        if (empty2) {
            dateWiseHolder.paidAmountText.setText("-");
        } else {
            dateWiseHolder.paidAmountText.setText(items.get(i).getPaidAmount());
        }

        boolean empty3 = TextUtils.isEmpty(items.get(i).getComment());
        if (empty3) {
            dateWiseHolder.commentsText.setText("-");
        } else {
            dateWiseHolder.commentsText.setText(items.get(i).getComment());
        }

        // Positions are captured at bind time. After a removal, the later rows only get correct
        // positions once they are rebound by the notifications DeleteSuccessListener sends.
        dateWiseHolder.editButton.setOnClickListener(new DatewiseEditClickListener(this, i));

        dateWiseHolder.deleteButton.setOnClickListener(new DatewiseDeleteClickListener(this, i));

        dateWiseHolder.paidButton.setOnClickListener(new DatewisePaidClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.labour_datewise_details_item, parent, false);
        return new DateWiseViewHolder(view);
    }

    /**
     * Looks up the five text views, three buttons and layout once per inflated row.
     */
    public final class DateWiseViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateText, roleNameText, amountText, commentsText, paidAmountText;
        public final Button editButton, deleteButton, paidButton;
        public final LinearLayout itemLayout;

        public DateWiseViewHolder(View itemView) {
            super(itemView);
            View dateView = itemView.findViewById(R.id.date);
            dateText = (TextView) dateView;
            View roleNameView = itemView.findViewById(R.id.role_name);
            roleNameText = (TextView)roleNameView;
            View amountView = itemView.findViewById(R.id.amount);
            amountText = (TextView)amountView;
            View paidAmountView = itemView.findViewById(R.id.paidamount);
            paidAmountText = (TextView)paidAmountView;
            View commentsView = itemView.findViewById(R.id.comments);
            commentsText = (TextView)commentsView;
            View layoutView = itemView.findViewById(R.id.ll_item);
            itemLayout = (LinearLayout)layoutView;
            View deleteView = itemView.findViewById(R.id.delete_img);
            deleteButton = (Button)deleteView;
            View paidView = itemView.findViewById(R.id.paid_amount);
            paidButton = (Button)paidView;
            View editView = itemView.findViewById(R.id.edit_img);
            editButton = (Button)editView;
        }
    }
}
