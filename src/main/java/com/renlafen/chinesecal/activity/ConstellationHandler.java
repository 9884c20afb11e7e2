/*
 * Maps message codes to redraws on the owning activity: 1 shows today's luck, 2 the week's and 3
 * the month's, each called with true, while any other code does nothing.
 */
package com.renlafen.chinesecal.activity;

import android.os.Handler;
import android.os.Message;

final class ConstellationHandler
extends Handler
{
  private Constellationa owner;

  ConstellationHandler(Constellationa owner)
  {
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    if (msg.what == 1)
    {
      Constellationa.showTodayLuck(this.owner, true);
    }
    else if (msg.what == 2)
    {
      Constellationa.showWeekLuck(this.owner, true);
    }
    else if (msg.what == 3)
    {
      Constellationa.showMonthLuck(this.owner, true);
    }
  }
}
