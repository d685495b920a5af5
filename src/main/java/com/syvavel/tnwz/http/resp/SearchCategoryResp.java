/*
 * Envelope with a Category list, returned by CategoryService.findByName.
 */
package com.syvavel.tnwz.http.resp;

import com.syvavel.tnwz.model.Category;
import java.util.List;

public class SearchCategoryResp extends BaseResp {
    public List<Category> data;
}
