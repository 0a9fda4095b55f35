/*
 * Routes clicks from the four views the activity wires up to its companion helpers: indices 0 and
 * 1 open the date picker, while 2 and 3 both save the entry and differ only in the addMore flag
 * and the event name logged.
 */
package com.dorbedex.labourmanagment.dalvavel

import android.view.View

/**
 * parentObject must be an DalvaVelActivty or the cast throws. Indices other than 0 to 3 do
 * nothing.
 */
class ClickListener internal constructor(
    private val index: Int,
    private val parentObject: Any
) : View.OnClickListener {
    override fun onClick(mView: View) {
        when (index) {
            0, 1 -> DalvaVelActivty.showDatePicker(parentObject as DalvaVelActivty)
            2 -> {
                DalvaVelActivty.saveLabour(parentObject as DalvaVelActivty, false)
                (parentObject as DalvaVelActivty).logEvent("save", "save")
            }
            3 -> {
                DalvaVelActivty.saveLabour(parentObject as DalvaVelActivty, true)
                (parentObject as DalvaVelActivty).logEvent("save_more", "save")
            }
        }
    }

}
