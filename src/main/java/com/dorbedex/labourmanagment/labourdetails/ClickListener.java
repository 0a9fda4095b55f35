package com.dorbedex.labourmanagment.labourdetails;

import android.content.Intent;
import android.view.View;

import com.dorbedex.labourmanagment.dalvavel.DalvaVelActivty;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves two buttons. Kind 0 opens DalvaVelActivty for this worker with
 * username, document and activity "name"; kind 1 closes the screen. Any other kind throws a
 * NullPointerException. owner must be a LabourDetailsActivity, or the casts fail.
 */
public final class ClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        int i = kind;
        if (i == 0) {
            Intent intent = new Intent(((LabourDetailsActivity) owner), DalvaVelActivty.class);
            intent.putExtra("username", LabourDetailsActivity.getUsername((LabourDetailsActivity) owner));
            String naame = ((LabourDetailsActivity) owner).documentName;
            if (naame == null) {
                Intrinsics.throwUninitializedPropertyAccessException("documentName");
                throw null;
            } else {
                intent.putExtra("document", naame);
                intent.putExtra("activity", "name");
                ((LabourDetailsActivity) owner).startActivity(intent);
                return;
            }
        } else if (i == 1) {
            ((LabourDetailsActivity) owner).finish();
        } else {
            throw null;
        }
    }

    public ClickListener(int kind2, Object owner2) {
        kind = kind2;
        owner = owner2;
    }

}
