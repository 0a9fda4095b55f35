package com.dorbedex.labourmanagment.labourdetails;

import android.content.Intent;
import android.view.View;

import com.dorbedex.labourmanagment.dalvavel.DalvaVelActivty;

import kotlin.jvm.internal.Intrinsics;

/**
 * Same two-kind scheme as ClickListener. Kind 0 opens DalvaVelActivty with username, the date
 * string as document, and activity "date"; kind 1 closes the screen. Any other kind throws a
 * NullPointerException. owner must be a LabourDetailsDateWiseActivity.
 */
public final class DateWiseClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        int  i = kind;
        if (i == 0) {
            Intent intent = new Intent(((LabourDetailsDateWiseActivity) owner), DalvaVelActivty.class);
            intent.putExtra("username", LabourDetailsDateWiseActivity.getUsername((LabourDetailsDateWiseActivity) owner));
            String name = ((LabourDetailsDateWiseActivity) owner).documentName;
            if (name == null) {
                Intrinsics.throwUninitializedPropertyAccessException("documentName");
                throw null;
            } else {
                intent.putExtra("document",name);
                intent.putExtra("activity", "date");
                ((LabourDetailsDateWiseActivity) owner).startActivity(intent);
                return;
            }

        } else if (i == 1) {
            ((LabourDetailsDateWiseActivity) owner).finish();
        }else {
            throw null;
        }

    }

    public DateWiseClickListener(int kind2, Object owner2) {
        this.kind = kind2;
        this.owner = owner2;
    }

}
