package completed.ui;

import com.dorbedex.labourmanagment.model.LabourData;

import java.util.ArrayList;

/**
 * CompletedDataListener uses this class's getType() as the Gson target type for its labour lists.
 */
public final class LabourListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<LabourData>> {}
