/*
 * Base for plain text pages: a subclass passes a title and a body string resource, and onCreate
 * puts them in page_title and content under a title bar.
 */
package com.syvavel.tnwz.view.activity

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.syvavel.tnwz.R
import com.syvavel.tnwz.view.custom.CommonTitleView

/**
 * A page of text from resources under a title: the FAQ, the user agreement and the privacy policy.
 */
abstract class TextPageActivity(private val titleRes: Int, private val textRes: Int) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_page)
        // The back button finishes the activity; the right listener is null, so the right area
        // stays unclickable.
        findViewById<CommonTitleView>(R.id.titlebar)!!.setCLickListener({ finish() }, null)
        findViewById<TextView>(R.id.page_title)!!.setText(titleRes)
        findViewById<TextView>(R.id.content)!!.setText(textRes)
    }
}
