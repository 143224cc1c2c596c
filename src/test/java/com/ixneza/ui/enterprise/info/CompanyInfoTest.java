/*
 * Edits the second HR's company information through the editor's sub-screens. The intro is written
 * on its own screen. A product is added on a screen opened from the product list, and each screen
 * returns its result to the one that opened it. Saving the editor must report success, and the
 * company page, opened by the HR's user id, then shows the new intro and product.
 */
package com.ixneza.ui.enterprise.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixneza.app.R;
import com.ixneza.ui.enterprise.CompanyDetailActivity;
import com.ixneza.ui.enterprise.SessionTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Edit company information (intro, main products). */
public class CompanyInfoTest extends SessionTest {

	@Test
	public void hrEditsCompanyInfoAndThePageShowsIt() throws Exception {
		login(HR2, 1);
		Activity edit = follow(new Intent(context(), CompanyInfoEditActivity.class));
		settle(1500);
		edit.findViewById(R.id.tv_company_intro).performClick();
		Activity intro = open(edit);
		((EditText) intro.findViewById(R.id.companyEditIntroEdit)).setText("月光传媒专注短视频。");
		intro.findViewById(R.id.title_bar_right).performClick();
		// The intro screen finishes itself on save. Its result carries the text back to the
		// editor, which resumes.
		returnResult(edit, intro);

		edit.findViewById(R.id.tv_company_mainproduct).performClick();
		Activity products = open(edit);
		products.findViewById(R.id.moreBtn).performClick();
		Activity product = open(products);
		((EditText) product.findViewById(R.id.productNameEdit)).setText("短视频制作");
		((EditText) product.findViewById(R.id.productIntroEdit)).setText("品牌短片与广告片");
		product.findViewById(R.id.rightBtn).performClick();
		// Results go back innermost first: the product reaches its list, and the list's back
		// button then returns the products to the editor. Out of this order, the editor would
		// resume without the product.
		returnResult(products, product);
		products.findViewById(R.id.back).performClick();
		returnResult(edit, products);

		edit.findViewById(R.id.title_bar_right).performClick();
		settle(1500);
		assertEquals("公司信息编辑成功", ShadowToast.getTextOfLatestToast());
		// The company page is keyed by the HR's user id, not by a company id.
		Activity page = follow(new Intent(context(), CompanyDetailActivity.class).putExtra("aid", HR2_ID));
		settle(2000);
		assertTrue(visibleText(page.getWindow().getDecorView()).contains("月光传媒专注短视频。"));
		assertTrue(rows(page.findViewById(R.id.companyProductListView)).contains("短视频制作"));
	}
}
