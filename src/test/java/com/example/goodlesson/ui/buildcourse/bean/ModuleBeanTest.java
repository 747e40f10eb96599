/*
 * Checks the equality rules that ModuleBean and its slide bean follow, and the SaveModuleBean
 * draft table. The first test sends a module through a Parcel and through Gson JSON. It checks
 * that the copies still match each other and that slides match by slide id, whatever their
 * selected, check or hide flags. The second test inserts, updates, queries and deletes one
 * greenDAO draft row, keyed by book, chapter and teacher.
 */
package com.example.goodlesson.ui.buildcourse.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.example.goodlesson.greendao.SaveModuleBeanDao;
import com.example.goodlesson.utils.GreenDaoManager;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rxhttp.wrapper.utils.GsonUtil;

/** What the browse, details and module screens' matching and drafts rest on. */
@RunWith(RobolectricTestRunner.class)
public class ModuleBeanTest {

    @Test
    public void modulesMatchByIdAndSlidesBySlideIdAcrossParcelAndDraft() {
        ModuleBean m1 = module("m1", slide("s1"), slide("s2"));
        m1.getSlideContentList().get(0).setSelected(true);
        Parcel p = Parcel.obtain();
        m1.writeToParcel(p, 0);
        // Rewinding to position 0 makes createFromParcel read from the start of what writeToParcel
        // wrote. Without it, the read would begin past the written data.
        p.setDataPosition(0);
        ModuleBean parcelled = ModuleBean.CREATOR.createFromParcel(p);
        // The JSON round trip puts m1 at index 1, behind m2.
        List<ModuleBean> draft = GsonUtil.fromJson(GsonUtil.toJson(Arrays.asList(module("m2"), m1)), new TypeToken<List<ModuleBean>>() {
        }.getType());
        // indexOf compares with equals, so finding the parcelled copy at 1 shows it equals the
        // JSON copy. The matching hashCode keeps hash-based collections consistent with that.
        assertEquals(1, draft.indexOf(parcelled));
        assertEquals(m1.hashCode(), parcelled.hashCode());
        assertTrue(parcelled.getSlideContentList().get(0).isSelected());
        // Two empty modules are not equal to each other.
        assertNotEquals(new ModuleBean(), new ModuleBean());

        ModuleBean.CoursewareListBean.SlideContentListBean ticked = slide("s2");
        ticked.setCheck(true);
        ticked.setHide(true);
        ArrayList<ModuleBean.CoursewareListBean.SlideContentListBean> shown = draft.get(1).getSlideContentList();
        // removeAll drops s2 even though ticked has check and hide set, so those flags are not
        // compared. The empty slide bean matches nothing in the list.
        shown.removeAll(Arrays.asList(ticked, new ModuleBean.CoursewareListBean.SlideContentListBean()));
        // In the draft, s1 is selected, yet it equals a fresh unselected s1, so the selected flag
        // is not compared either.
        assertEquals(Arrays.asList(slide("s1")), shown);
    }

    @Test
    public void draftIsOneRowPerBookChapterTeacherUntilDeleted() {
        SaveModuleBeanDao dao = GreenDaoManager.getInstance().getSession().getSaveModuleBeanDao();
        // insertOrReplace returns the row id. Setting that id on edit makes update target the same
        // row, which the count of 1 confirms.
        long id = dao.insertOrReplace(new SaveModuleBean("t1", "[\"a\"]", "b-yw1a", "c101-1", "[\"x\"]"));
        SaveModuleBean edit = new SaveModuleBean("t1", "[\"b\"]", "b-yw1a", "c101-1", "[\"y\"]");
        edit.setId(id);
        dao.update(edit);
        SaveModuleBean found = find(dao, "t1");
        assertEquals(1, dao.count());
        // Both the model data and the look-ware list changed in place.
        assertEquals("[\"b\"] [\"y\"]", found.getModelData() + " " + found.getLookWareList());
        // A different teacher finds nothing for the same book and chapter.
        assertNull(find(dao, "t2"));
        dao.deleteByKey(found.getId());
        assertNull(find(dao, "t1"));
    }

    /**
     * unique() returns null when no row matches and throws when several match, so book, chapter
     * and teacher together must identify at most one draft.
     */
    private static SaveModuleBean find(SaveModuleBeanDao dao, String teacherId) {
        return dao.queryBuilder().where(SaveModuleBeanDao.Properties.BookId.eq("b-yw1a"),
                SaveModuleBeanDao.Properties.ChapterId.eq("c101-1"), SaveModuleBeanDao.Properties.Teacher_id.eq(teacherId)).unique();
    }

    private static ModuleBean module(String id, ModuleBean.CoursewareListBean.SlideContentListBean... slides) {
        ModuleBean m = new ModuleBean();
        m.setModuleId(id);
        // The slides are wrapped in an ArrayList because the bean's slide list has that type, and
        // the list must stay changeable for removeAll.
        m.setSlideContentList(new ArrayList<>(Arrays.asList(slides)));
        return m;
    }

    private static ModuleBean.CoursewareListBean.SlideContentListBean slide(String id) {
        ModuleBean.CoursewareListBean.SlideContentListBean s = new ModuleBean.CoursewareListBean.SlideContentListBean();
        s.setSlideId(id);
        return s;
    }
}
