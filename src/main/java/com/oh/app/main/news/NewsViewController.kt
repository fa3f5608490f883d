/*
 * Keeps the activity as a property; the binding is only a constructor argument.
 */
package com.oh.app.main.news

import android.app.Activity
import com.oh.app.databinding.LinearRecyclerBinding

class NewsViewController(private val activity: Activity, binding: LinearRecyclerBinding)
