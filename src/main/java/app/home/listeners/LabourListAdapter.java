/*
 * Shows one row per labourer name, summarising that person's records from one shared record list:
 * day count, total amount, total paid and amount still due. updateData replaces the names, records
 * and date range together and redraws everything. Each bind scans the whole record list for the
 * row's name, so binding cost grows with the number of records. Tapping a row passes this adapter
 * and the row position to LabourItemClickListener, which reads names and dates from the adapter at
 * click time.
 */
package app.home.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbedex.labourmanagment.R;
import com.dorbedex.labourmanagment.model.LabourData;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LabourListAdapter extends RecyclerView.Adapter {
    public final String username;
    public final Context context;
    /**
     * names starts empty, so getItemCount is 0 until updateData runs. No row binds before then, so
     * the still-null labourList is never iterated.
     */
    public List<String> names = java.util.Collections.emptyList();
    public List<LabourData> labourList;
    /**
     * Both dates default to the moment of construction until updateData supplies a range. They are
     * only forwarded through the click listener.
     */
    public Date fromDate, toDate;

    public LabourListAdapter(
            Context context,
            String username
    ) {
        this.context = context;
        this.username = username;
        fromDate = new Date();
        toDate = new Date();
    }

    public void updateData(
            List<String> namesList,
            List<LabourData> labourData,
            Date fromDate,
            Date toDate
    ) {
        labourList = labourData;
        names = namesList;
        this.fromDate = fromDate;
        this.toDate = toDate;
        // A full refresh is used because both the row set and every row's totals may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        LabourViewHolder labourHolder = (LabourViewHolder) holder;
        labourHolder.nameText.setText(names.get(i));

        // Collects the records whose name equals this row's name, with a null name matching only a
        // null name. For example, three records named "A" give row "A" a count of 3.
        ArrayList<LabourData> filteredData = new ArrayList<>();
        for(LabourData labour : labourList) {
            String name = labour.getName();
            if (name == null ? names.get(i) == null : name.equals(names.get(i))) {
                filteredData.add(labour);
            }
        }

        // The count is followed directly by the unit with no space: one record shows ": 1day", two
        // show ": 2days".
        if (filteredData.size() == 1) {
            labourHolder.workingDaysText.setText(new StringBuilder(": ").append(String.valueOf(filteredData.size())).append("day").toString());
        } else {
            labourHolder.workingDaysText.setText(new StringBuilder(": ").append(String.valueOf(filteredData.size())).append("days").toString());
        }

        // A missing or unparsable amount counts as zero in the sums below.
        int total = 0;

        for (LabourData s : filteredData) {
            try {
                // parseInt throws NumberFormatException for text such as "" or "12.5". A null
                // amount reaches throw null, which raises a NullPointerException. Both exceptions
                // end in the same catch.
                Integer num = s.getAmount() != null ? Integer.parseInt(s.getAmount()) : null;
                if (num == null) {
                    throw null;
                } else {
                    total += num;
                }
            }
            catch (Exception ex) {
                total += 0;
            }
        }

        // US grouping puts commas between thousands, so a total of 12500 is shown as ": 12,500".
        labourHolder.totalAmountText.setText(new StringBuilder(": ").append(NumberFormat.getNumberInstance(Locale.US).format(total)).toString());

        int totalGiven = 0;

        for (LabourData s : filteredData) {
            try {
                Integer num = s.getPaidAmount() != null ? Integer.parseInt(s.getPaidAmount()) : null;
                if (num == null) {
                    throw null;
                } else {
                    totalGiven += num;
                }
            } catch (Exception ex) {
                totalGiven += 0;
            }
        }

        labourHolder.givenAmountText.setText(new StringBuilder(": ").append(NumberFormat.getNumberInstance(Locale.US).format(totalGiven)).toString());

        // The due figure is computed in two passes: first every amount is added, then every paid
        // amount is subtracted. For example, amounts 500 and 700 with paid 500 give 700. Paid
        // above amount gives a negative figure such as ": -200".
        int amt = 0;

        for (LabourData s : filteredData) {
            try {
                Integer num = s.getAmount() != null ? Integer.parseInt(s.getAmount()) : null;
                if (num == null) {
                    throw null;
                } else {
                    amt += num;
                }
            } catch (Exception ex) {
                amt += 0;
            }
        }

        for (LabourData s : filteredData) {
            try {
                Integer num = s.getPaidAmount() != null ? Integer.parseInt(s.getPaidAmount()) : null;
                if (num == null) {
                    throw null;
                } else {
                    amt -= num;
                }
            } catch (Exception ex) {
                amt -= 0;
            }
        }

        labourHolder.dueAmountText.setText(new StringBuilder(": ").append(NumberFormat.getNumberInstance(Locale.US).format(amt)).toString());

        // A new listener is created on every bind so that it captures the position this holder
        // currently shows.
        labourHolder.itemLayout.setOnClickListener(new LabourItemClickListener(this, i));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.labour_recycler_item, parent, false);
        return new LabourViewHolder(view);
    }

    /**
     * Looks up the five text views and the clickable layout once per inflated row, so binding does
     * no view searches.
     */
    public final class LabourViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText, workingDaysText, totalAmountText, givenAmountText, dueAmountText;
        public final LinearLayout itemLayout;

        public LabourViewHolder(View itemView) {
            super(itemView);
            View nameView = itemView.findViewById(R.id.name);
            nameText = (TextView)nameView;
            View workingDaysView = itemView.findViewById(R.id.working_days);
            workingDaysText = (TextView)workingDaysView;
            View totalAmountView = itemView.findViewById(R.id.total_amount);
            totalAmountText = (TextView)totalAmountView;
            View givenAmountView = itemView.findViewById(R.id.given_amount);
            givenAmountText = (TextView)givenAmountView;
            View dueAmountView = itemView.findViewById(R.id.due_amount);
            dueAmountText = (TextView)dueAmountView;
            View layoutView = itemView.findViewById(R.id.ll_item);
            itemLayout = (LinearLayout)layoutView;
        }
    }
}
