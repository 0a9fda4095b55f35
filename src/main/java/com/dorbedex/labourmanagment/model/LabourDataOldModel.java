/*
 * Holds six string values, b through g, as public mutable fields that the constructor sets
 * together and that the matching getters and setters read or replace one at a time; nothing is
 * checked, so null is stored as given.
 */
package com.dorbedex.labourmanagment.model;

import androidx.annotation.Keep;

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this class and its
 * members, so code that reaches them by name keeps working.
 */
@Keep
public final class LabourDataOldModel {
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;

    public LabourDataOldModel(final String b, final String c, final String d, final String e, final String f, final String g) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    public final String getB() {
        return this.b;
    }

    public final String getC() {
        return this.c;
    }

    public final String getD() {
        return this.d;
    }

    public final String getE() {
        return this.e;
    }

    public final String getF() {
        return this.f;
    }

    public final String getG() {
        return this.g;
    }

    public final void setB(final String b) {
        this.b = b;
    }

    public final void setC(final String c) {
        this.c = c;
    }

    public final void setD(final String d) {
        this.d = d;
    }

    public final void setE(final String e) {
        this.e = e;
    }

    public final void setF(final String f) {
        this.f = f;
    }

    public final void setG(final String g) {
        this.g = g;
    }
}
