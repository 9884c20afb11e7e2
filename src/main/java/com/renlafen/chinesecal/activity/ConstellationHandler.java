package com.renlafen.chinesecal.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message what codes: 1 shows today, 2 shows the week and 3 shows the month, each with true as the
 * second argument. Any other code is ignored.
 */
final class ConstellationHandler
extends Handler
{
  private Constellationa owner;

  ConstellationHandler(Constellationa paramConstellationa)
  {
    this.owner = paramConstellationa;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 1)
    {
      Constellationa.showTodayLuck(this.owner, true);
    }
    else if (paramMessage.what == 2)
    {
      Constellationa.showWeekLuck(this.owner, true);
    }
    else if (paramMessage.what == 3)
    {
      Constellationa.showMonthLuck(this.owner, true);
    }
  }
}
