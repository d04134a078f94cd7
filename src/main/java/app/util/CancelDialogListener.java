/*
 * Dialog click handler whose behaviour is fixed by an integer mode given at construction. On a
 * click it either returns and does nothing, or cancels the dialog that was clicked, depending only
 * on that mode.
 */
package app.util;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
  /**
   * Set once in the constructor and read on every click, so a given instance always takes the same
   * branch.
   */
  public final int mode;

  public CancelDialogListener(int mode) {
    this.mode = mode;
  }

  private final void onPositiveClick(DialogInterface dialog, int which) {}
  private final void onNegativeClick(DialogInterface dialog, int which) {}
  private final void onNeutralClick(DialogInterface dialog, int which) {}
  private final void onCancelClick(DialogInterface dialog, int which) {}
  private final void onDismissClick(DialogInterface dialog, int which) {}
  private final void onItemClick(DialogInterface dialog, int which) {}
  private final void onChoiceClick(DialogInterface dialog, int which) {}
  private final void onConfirmClick(DialogInterface dialog, int which) {}

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Modes that return here leave the dialog open; all others cancel it below.
    switch (mode) {
      // Modes 1, 3, 5, 7, 9, 11, 13 and 16 return. Modes 0, 2, 4, 6, 8, 10, 12, 14, 15 and 17 to
      // 20 break out of the switch, and so does any value outside 0 to 20, through default.
      case 0:
      {
        break;
      }
      case 1:
      {
        return;
      }
      case 2:
      {
        break;
      }
      case 3:
      {
        return;
      }
      case 4:
      {
        break;
      }
      case 5:
      {
        return;
      }
      case 6:
      {
        break;
      }
      case 7:
      {
        return;
      }
      case 8:
      {
        break;
      }
      case 9:
      {
        return;
      }
      case 10:
      {
        break;
      }
      case 11:
      {
        return;
      }
      case 12:
      {
        break;
      }
      case 13:
      {
        return;
      }
      case 14:
      {
        break;
      }
      case 15:
      {
        break;
      }
      case 16:
      {
        return;
      }
      case 17:
      {
        break;
      }
      case 18:
      {
        break;
      }
      case 19:
      {
        break;
      }
      case 20:
      {
        break;
      }
      default:
      {
        break;
      }
    }
    // The button index in which plays no part in the outcome; only mode decides whether this line
    // is reached.
    dialog.cancel();
  }
}
