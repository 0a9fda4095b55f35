/*
 * Fills a RecyclerView with one row per date string in dateList. For each row it summarizes the
 * LabourData entries whose date string equals that date: their count, the sum of their amounts,
 * the sum of their paid amounts, and the difference as the amount due, each shown after ": " with
 * US digit grouping. labourList must be assigned before any row is bound, while dateList starts
 * empty, so the list shows no rows until it is replaced. Tapping a row hands the adapter and
 * position to DateItemClickListener, which reads context, dateList and username from here.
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

import kotlin.jvm.internal.Intrinsics;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public final class LabourDateAdapter extends RecyclerView.Adapter<LabourDateAdapter.DateViewHolder> {
    /**
     * Date strings, one per row; getItemCount returns its size, and each bound row both shows its
     * entry and filters by it.
     */
    public List<String> dateList;
    /**
     * Every labour entry across all dates; it has no initial value, and binding a row while it is
     * null throws an uninitialized-property exception.
     */
    public List<LabourData> labourList;
    public final Context context;
    public final String username;

    /**
     * Holds the six views of a date_recycler_item row, looked up once when the row is created; a
     * missing id fails the not-null check at construction.
     */
    public final class DateViewHolder extends RecyclerView.ViewHolder {
        public final TextView dueAmountView;
        public final TextView givenAmountView;
        public final LinearLayout itemLayout;
        public final TextView nameView;
        public final TextView totalAmountView;
        public final TextView workingDaysView;

        public DateViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.name);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.name)");
            this.nameView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.working_days);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.working_days)");
            this.workingDaysView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.total_amount);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.total_amount)");
            this.totalAmountView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.given_amount);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.given_amount)");
            this.givenAmountView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.due_amount);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.due_amount)");
            this.dueAmountView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.ll_item);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.ll_item)");
            this.itemLayout = (LinearLayout) findViewById;
        }
    }

    public LabourDateAdapter(Context context, String username) {
        this.context = context;
        this.username = username;
        // starts out with an empty list of dates
        this.dateList = java.util.Collections.emptyList();
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, int position) {
        if (holder != null) {
            holder.nameView.setText((CharSequence) this.dateList.get(position));
            Iterable<LabourData> iterable = this.labourList;
            if (iterable == null) {
                Intrinsics.throwUninitializedPropertyAccessException("labourList");
                throw null;
            }
            // Keeps only the entries whose date string equals this row's date; String.valueOf
            // turns a null date string into "null" first. The count of these entries is the
            // working-days figure.
            Collection<LabourData> destination = new ArrayList<>();
            for (LabourData element : iterable) {
                if (Intrinsics.areEqual(String.valueOf(element.getDateString()), this.dateList.get(position))) {
                    destination.add(element);
                }
            }
            List<LabourData> iterable2 = (List<LabourData>) destination;
            // Working days is simply the number of matching entries; three entries for the date
            // show ": 3".
            holder.workingDaysView.setText(new StringBuilder(": ").append(String.valueOf(iterable2.size())).append("").toString());
            // This text is used only as the message for the not-null checks on the formatted
            // totals below.
            String str = "NumberFormat.getNumberIn\u2026(Locale.US).format(total)";
            TextView totalAmountView = holder.totalAmountView;
            StringBuilder totalBuilder = new StringBuilder(": ");
            Iterable<LabourData> iterable3 = iterable2;
            // Amounts are text; each is parsed with Integer.parseInt and added to an int, so a sum
            // beyond Integer.MAX_VALUE wraps around.
            int total = 0;
            for (LabourData it : iterable3) {
                try {
                    String amount = it.getAmount();
                    Integer amountValue;
                    if (amount != null) {
                        amountValue = Integer.parseInt(amount);
                    } else {
                        amountValue = null;
                    }
                    if (amountValue == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    total += amountValue.intValue();
                } catch (Exception e) {
                    // a missing or unparsable amount counts as zero
                    total += 0;
                }
            }
            // Locale.US grouping turns amounts "1500" and "2500" into 4000, shown as ": 4,000".
            String format = NumberFormat.getNumberInstance(Locale.US).format(Integer.valueOf(total));
            Intrinsics.checkNotNullExpressionValue(format, str);
            totalAmountView.setText(totalBuilder.append(format).toString());
            TextView givenAmountView = holder.givenAmountView;
            StringBuilder givenBuilder = new StringBuilder(": ");
            // The same total variable is reset and reused for the paid sum, so this reset must
            // stay before the loop.
            total = 0;
            for (LabourData it : iterable3) {
                try {
                    // Paid amounts follow the same rule as amounts: null or non-numeric text adds
                    // zero.
                    String paidAmount = it.getPaidAmount();
                    Integer paidValue;
                    if (paidAmount != null) {
                        paidValue = Integer.parseInt(paidAmount);
                    } else {
                        paidValue = null;
                    }
                    if (paidValue == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    total += paidValue.intValue();
                } catch (Exception e) {
                    total += 0;
                }
            }
            format = NumberFormat.getNumberInstance(Locale.US).format(Integer.valueOf(total));
            Intrinsics.checkNotNullExpressionValue(format, str);
            givenAmountView.setText(givenBuilder.append(format).toString());
            TextView dueAmountView = holder.dueAmountView;
            StringBuilder dueBuilder = new StringBuilder(": ");
            // Due is recomputed in one pass with fresh sums of both fields, rather than by reusing
            // the two totals shown above.
            total = 0;
            int paid = 0;
            for (LabourData it : iterable3) {
                try {
                    String amount2 = it.getAmount();
                    Integer amountValue;
                    if (amount2 != null) {
                        amountValue = Integer.parseInt(amount2);
                    } else {
                        amountValue = null;
                    }
                    if (amountValue == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    total += amountValue.intValue();
                } catch (Exception e) {
                    total += 0;
                }
                try {
                    String paidAmount2 = it.getPaidAmount();
                    Integer paidValue;
                    if (paidAmount2 != null) {
                        paidValue = Integer.parseInt(paidAmount2);
                    } else {
                        paidValue = null;
                    }
                    if (paidValue == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    paid += paidValue.intValue();
                } catch (Exception e) {
                    paid += 0;
                }
            }
            // Due can go negative when more was paid than owed: amount 1000 with paid 1200 shows
            // ": -200".
            int due = total - paid;
            format = NumberFormat.getNumberInstance(Locale.US).format(Integer.valueOf(due));
            Intrinsics.checkNotNullExpressionValue(format, "NumberFormat.getNumberIn\u2026ce(Locale.US).format(amt)");
            dueAmountView.setText(dueBuilder.append(format).toString());
            // A new listener is attached on every bind, carrying this row's position at that
            // moment.
            holder.itemLayout.setOnClickListener(new DateItemClickListener(this, position));
            return;
        }
        // A null holder fails the parameter check, which throws.
        Intrinsics.checkNotNullParameter(holder, "holder");
        throw null;
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent != null) {
            // The row is inflated with attachToRoot false, so the RecyclerView adds it later while
            // parent still supplies the layout params.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_recycler_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "itemView");
            return new DateViewHolder(inflate);
        }
        Intrinsics.checkNotNullParameter(parent, "parent");
        throw null;
    }

    @Override
    public int getItemCount() {
        // The row count follows dateList only; the size of labourList has no effect.
        return this.dateList.size();
    }
}
