/*
 * Drives SearchCategoryActivity through the AppDriver helpers to check the search box. The list
 * fills only once the query is long enough, and a tapped row starts SjdtActivity carrying the
 * chosen Category. It also checks that after recreate() the first instance's adapter gets no part
 * of later searches. Each test launches its own activity, so no state passes between them.
 */
package com.syvavel.tnwz

import androidx.recyclerview.widget.RecyclerView
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.model.Category
import com.syvavel.tnwz.view.activity.SearchCategoryActivity
import com.syvavel.tnwz.view.activity.SjdtActivity
import com.syvavel.tnwz.view.adapter.SearchCategoryViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Search: two characters or more list the matching categories, fewer clear them, a row opens practice. */
@RunWith(RobolectricTestRunner::class)
class SearchTest : AppDriver() {

    @Test
    fun twoCharactersListMatchesFewerClearAndARowOpensPractice() {
        val a = launch(SearchCategoryActivity::class.java)
        val list = a.binding.searchList
        // One character is below the threshold, so even after an idle period the adapter must
        // still hold nothing.
        a.binding.search.setText("历")
        idle(500)
        assertEquals(0, list.adapter!!.itemCount)

        a.binding.search.setText("历史")
        // The match arrives asynchronously, so the count is polled. The short idle that follows
        // lets the RecyclerView lay out the row, so findViewHolderForAdapterPosition can return
        // it.
        waitUntil("the match") { list.adapter!!.itemCount == 1 }
        idle(100)
        val row = list.findViewHolderForAdapterPosition(0) as SearchCategoryViewHolder
        assertEquals("历史", row.binding.title.text.toString())
        row.itemView.performClick()
        // The row click starts the activity through the application, so the started intent is read
        // from the application's shadow.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SjdtActivity::class.java.name, intent.component!!.className)
        assertEquals("历史", (intent.getSerializableExtra(Config.INTENT.CATEGORY_DATA) as Category).category_name)

        // Dropping back to one character empties the list at once, which is why this count is
        // asserted without waiting.
        a.binding.search.setText("史")
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun aRecreatedScreenLeavesTheOldOneOutOfItsSearch() {
        val c = Robolectric.buildActivity(SearchCategoryActivity::class.java).setup()
        var oldNotified = 0
        // The observer sits on the adapter of the instance that recreate() replaces; any search
        // result still delivered to it would raise the counter above 0.
        c.get().searchCategoryAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { oldNotified++ }
        })
        c.recreate()
        c.get().binding.search.setText("历史")
        waitUntil("the match") { c.get().binding.searchList.adapter!!.itemCount == 1 }
        c.pause().stop().destroy()
        assertEquals(0, oldNotified)
    }
}
