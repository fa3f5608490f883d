/*
 * Each timer tick posts the visibility check to the checker's handler, off the timer thread.
 */
package com.oh.ad.core.expressad

import java.util.TimerTask

class VisibilityCheckTask(
    val checker : VisibilityChecker
) : TimerTask()
{
    override fun run() {
        checker.handler.post {
            VisibilityChecker.checkVisibility(checker)
        }
    }
}
