package completed.ui;

import com.dorbedex.labourmanagment.model.LabourData;

import java.util.ArrayList;

/**
 * CompletedDataListener uses this class's Y4 field as the Gson target type for its labour lists.
 */
public final class LabourListTypeToken extends e.e.c.e.b<ArrayList<LabourData>> {}
