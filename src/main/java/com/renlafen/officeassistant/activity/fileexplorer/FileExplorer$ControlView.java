package com.renlafen.officeassistant.activity.fileexplorer;

/**
 * Identifies which pane a copy started from. lastCopyView is compared against SmbShare when the
 * SMB list is clicked.
 */
enum FileExplorer$ControlView {
    Local, DropBox, Extar, SmbShare
}
