/*
 * Static helpers over the greenDAO Dict table, each call fetching the DictDao from the session
 * held by GreenDaoManager. Rows can be inserted one at a time or as a list, deleted by dictid or
 * by groupid, and listed in full or per group. A dictid can be turned into its dictname, and the
 * dictid itself comes back as the name when no row matches.
 */
package com.mitanix.g3.yuanyires.database;

import com.mitanix.g3.yuanyires.meta.Dict;
import com.mitanix.g3.yuanyires.meta.DictDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class DictUtil {

  public static void insert(List<Dict> datas) {
    // insertInTx writes the whole list inside one database transaction instead of one insert per
    // row.
    GreenDaoManager.getInstance().getDaoSession().getDictDao().insertInTx(datas);
  }

  public static void insert(Dict data) {
    GreenDaoManager.getInstance().getDaoSession().getDictDao().insert(data);
  }


  public static void deleteByDictid(String dictid) {
    // Removes matching rows with one SQL delete; Dict objects already loaded into the session
    // cache are not detached.
    GreenDaoManager.getInstance().getDaoSession().getDictDao().queryBuilder()
      .where(DictDao.Properties.Dictid.eq(dictid))
      .buildDelete()
      .executeDeleteWithoutDetachingEntities();
  }

  public static void delete(String groupid) {
    // Deletes every row of the group, whatever its dictid.
    GreenDaoManager.getInstance().getDaoSession().getDictDao().queryBuilder()
      .where(DictDao.Properties.Groupid.eq(groupid))
      .buildDelete()
      .executeDeleteWithoutDetachingEntities();
  }

  public static List<Dict> queryAll() {
    return GreenDaoManager.getInstance().getDaoSession().getDictDao().queryBuilder().list();
  }

  public static List<Dict> query(String groupid) {
    List<Dict> dicts = GreenDaoManager.getInstance().getDaoSession().getDictDao().queryBuilder()
      .where(DictDao.Properties.Groupid.eq(groupid))
      .list();
    return dicts;
  }

  /**
   * The result is the matching row's dictname, or the dictid itself when nothing matches, e.g.
   * queryName("x") with no "x" row returns "x". unique() throws DaoException when several rows
   * share the dictid, and that case takes the first listed row; any other exception also ends in
   * returning the dictid.
   */
  public static String queryName(String dictid) {
    DictDao dictDao = GreenDaoManager.getInstance().getDaoSession().getDictDao();
    try {
      Dict item = dictDao.queryBuilder()
        .where(DictDao.Properties.Dictid.eq(dictid))
        .unique();
      return item == null ? dictid : item.dictname;
    } catch (DaoException e) {
      // more than one entry with this dictid: take the first one
      Dict d = dictDao.queryBuilder()
        .where(DictDao.Properties.Dictid.eq(dictid))
        .list().get(0);
      return d == null ? dictid : d.dictname;
    } catch (Exception e) {
    }
    return dictid;
  }

  /**
   * Narrows by both groupid and dictid; this overload has no catch, so a DaoException from
   * unique() on duplicates within one group reaches the caller.
   */
  public static String queryName(String groupid, String dictid) {
    Dict dict = GreenDaoManager.getInstance().getDaoSession().getDictDao().queryBuilder()
      .where(DictDao.Properties.Groupid.eq(groupid), DictDao.Properties.Dictid.eq(dictid))
      .unique();
    return dict == null ? dictid : dict.dictname;
  }
}
