/*
 * Captures the generic type ArrayList<LabourDataOldModel> so Gson can deserialize that list type.
 */
package app.home.listeners;

import com.dorbedex.labourmanagment.model.LabourDataOldModel;

import java.util.ArrayList;

public final class LabourDataOldTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<LabourDataOldModel>> {}
