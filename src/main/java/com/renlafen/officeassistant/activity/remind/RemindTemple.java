package com.renlafen.officeassistant.activity.remind;

/**
 * The template screen under the name the older add dialog (Remind$6) starts.
 */
public class RemindTemple extends Remindmode {
}
