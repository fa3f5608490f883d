/*
 * Declares an activity that adds nothing to SmartLockerBaseActivity.
 */
package com.oh.app.zsmart

import com.oh.app.modules.smartlocker.screen.SmartLockerBaseActivity

class ZHorseYearActivity : SmartLockerBaseActivity()
