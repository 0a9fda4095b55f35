/*
 * Shows one row per document name, summing the amount and paid amount of that document's
 * LabourData entries into a total, a given figure and a due figure, and opens a details screen
 * when a row is tapped. setData replaces the name list and the name-to-entries map together and
 * redraws. onBindViewHolder looks each name up in that map, so every name passed in should have a
 * matching key. Row clicks read documentNames and username back from this adapter through
 * CompletedItemClickListener.
 */
package completed.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbedex.labourmanagment.R;
import com.dorbedex.labourmanagment.model.LabourData;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class CompletedAdapter extends RecyclerView.Adapter<CompletedAdapter.ViewHolder> {
    /**
     * Keyed by document name; a name missing from the map shows ": null" working days and zero
     * amounts.
     */
    public HashMap<String, List<LabourData>> labourByDocument = new HashMap<>();
    /**
     * Starts as an empty immutable list so getItemCount returns 0 before setData is first called.
     */
    public List<String> documentNames = Collections.emptyList();
    public final Context context;
    public final String username;

    public CompletedAdapter(Context context, String username) {
        this.context = context;
        this.username = username;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView workingDaysView;
        public final TextView totalAmountView;
        public final TextView givenAmountView;
        public final TextView dueAmountView;
        public final LinearLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            workingDaysView = itemView.findViewById(R.id.working_days);
            totalAmountView = itemView.findViewById(R.id.total_amount);
            givenAmountView = itemView.findViewById(R.id.given_amount);
            dueAmountView = itemView.findViewById(R.id.due_amount);
            itemLayout = itemView.findViewById(R.id.ll_item);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.nameView.setText(documentNames.get(position));
        // The working-day count is the number of entries for the document, not a sum of any field.
        List<LabourData> workingDays = labourByDocument.get(documentNames.get(position));
        holder.workingDaysView.setText(
                ": " + String.valueOf(workingDays != null ? Integer.valueOf(workingDays.size()) : null));
        List<LabourData> totalList = labourByDocument.get(documentNames.get(position));
        int totalAmount = 0;
        if (totalList != null) {
            for (LabourData data : totalList) {
                // Each amount is a numeric string. requireNonNull throws NullPointerException for
                // a missing amount and parseInt throws NumberFormatException for a non-integer
                // one, which aborts the bind.
                totalAmount += Integer.parseInt(Objects.requireNonNull(data.getAmount()));
            }
        }
        holder.totalAmountView.setText(": " + totalAmount);
        List<LabourData> givenList = labourByDocument.get(documentNames.get(position));
        int givenAmount = 0;
        if (givenList != null) {
            for (LabourData data : givenList) {
                givenAmount += Integer.parseInt(Objects.requireNonNull(data.getPaidAmount()));
            }
        }
        holder.givenAmountView.setText(": " + givenAmount);
        List<LabourData> dueList = labourByDocument.get(documentNames.get(position));
        int dueTotal = 0;
        int duePaid = 0;
        if (dueList != null) {
            for (LabourData data : dueList) {
                dueTotal += Integer.parseInt(Objects.requireNonNull(data.getAmount()));
                duePaid += Integer.parseInt(Objects.requireNonNull(data.getPaidAmount()));
            }
        }
        // Due is total minus paid: amounts "500" and "300" with paid "200" and "0" give 800 - 200
        // = 600.
        holder.dueAmountView.setText(": " + (dueTotal - duePaid));
        // The listener keeps the bind-time position, which matches documentNames until the data
        // changes and the row is rebound.
        holder.itemLayout.setOnClickListener(new CompletedItemClickListener(this, position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.labour_recycler_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Both arguments are stored by reference, not copied; notifyDataSetChanged rebinds every
     * visible row.
     */
    public final void setData(List<String> labourNames, HashMap<String, List<LabourData>> labourData) {
        this.labourByDocument = labourData;
        this.documentNames = labourNames;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return documentNames.size();
    }
}
