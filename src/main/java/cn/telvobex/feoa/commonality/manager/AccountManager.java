/*
 * Builds and keeps the current account's module categories from a list of Module entries.
 * setModules derives a numeric code from each id, looks up its icon, page class and list type,
 * attaches children to top-level parents, and stores two lists: top-level categories with a page
 * in this singleton, and every module in FEApplication. getCategory searches both; reset empties
 * both.
 */
package cn.telvobex.feoa.commonality.manager;

import android.content.Context;

import cn.telvobex.android.protocol.model.Module;
import cn.telvobex.android.shared.utility.EnumValueUtils;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前账号的功能模块分类. 分类全部来自服务器返回的功能模块列表(FunctionModuleRequest):
 * 顶层分类(Tab栏与首页)保存在这里, 全部模块(含子模块)保存在FEApplication中, 注销时清除.
 * <p/>
 * 模块id为模块编号(ModuleItemType2的取值), 子模块的id为"父模块id.编号", 例如"0"为事项,
 * "0.1"为事项下的已办. 编号决定打开的页面与列表请求类型.
 */
public final class AccountManager {

    private static AccountManager instance;

    /**
     * Holds the full module list; set in setModules and cleared to null by reset.
     */
    private final FEApplication application;

    /**
     * Only top-level categories that have a page, each carrying its child categories; null before
     * the first setModules and after reset.
     */
    private List<CategoryBean> categories;

    private AccountManager(Context context) {
        application = (FEApplication) context.getApplicationContext();
    }

    public static AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    /**
     * 注销时清除账号的分类
     */
    public static void reset() {
        if (instance != null) {
            instance.application.setCategories(null);
            instance.categories = null;
        }
    }

    /**
     * 有页面的顶层分类(Tab栏与首页的图标), 未同步时为null
     */
    public List<CategoryBean> getCategories() {
        return categories;
    }

    /**
     * 按名称查找分类, 先找有页面的顶层分类再找全部模块; 没有时返回null
     */
    public CategoryBean getCategory(String name) {
        List<CategoryBean> categories = getCategories();
        // A null top-level list means no sync yet, so the full list is not searched either.
        if (categories == null) {
            return null;
        }
        // Names are compared exactly; with duplicate names the first match in list order wins,
        // top-level before the full list.
        for (CategoryBean category : categories) {
            if (category.getName().equals(name)) {
                return category;
            }
        }
        for (CategoryBean category : application.getCategories()) {
            if (category.getName().equals(name)) {
                return category;
            }
        }
        return null;
    }

    /**
     * 由服务器返回的功能模块生成分类, 按返回的顺序. 父模块须排在其子模块之前,
     * 找不到父模块的子模块被忽略. 没有页面的模块(新建只带出新建菜单的子模块, 手写意见只是权限)
     * 不占图标、Tab栏和扩展功能的位置, 只在全部模块中.
     */
    void setModules(List<Module> modules) {
        // categories collects every top-level module, with or without a page; ids keeps their raw
        // ids at matching indexes for parent lookup.
        List<CategoryBean> categories = new ArrayList<CategoryBean>();
        List<CategoryBean> all = new ArrayList<CategoryBean>();
        List<String> ids = new ArrayList<String>();
        if (modules != null) {
            for (Module module : modules) {
                String id = module.getId();
                // dot splits the id: for "0.1" dot is 1, code is 1 and the parent id is "0"; for
                // "5" dot is -1 and the whole id is the code.
                int dot = id.lastIndexOf('.');
                // A last segment that is not an integer makes parseInt throw, and then neither
                // stored list is replaced.
                int code = Integer.parseInt(id.substring(dot + 1));
                int badge = 0;
                try {
                    badge = Integer.parseInt(module.getNums());
                } catch (NumberFormatException e) {
                    // 没有待办数时不显示角标
                }
                // findActivity and the list type both key on the code alone, so a child and a
                // top-level module sharing a code get the same page.
                CategoryBean category = new CategoryBean(code, module.getName(),
                        module.getImageHref(), badge, findActivity(code),
                        EnumValueUtils.findListRequestTypeByValue(code));
                category.setIcon(findIcon(code));
                all.add(category);
                if (dot < 0) {
                    categories.add(category);
                    ids.add(id);
                } else {
                    // Only top-level ids are in ids, so a deeper id such as "0.1.2" looks for
                    // parent "0.1", finds none and is kept only in the full list.
                    int parent = ids.indexOf(id.substring(0, dot));
                    // Children without a page, or listed before their parent, are not attached;
                    // with duplicate top-level ids the first one gets the child.
                    if (parent >= 0 && category.getActivityClass() != null) {
                        categories.get(parent).addChild(category);
                    }
                }
            }
        }
        // A new list is built rather than filtered in place, and page-less top-level modules are
        // dropped here after their children were already attached to them.
        this.categories = new ArrayList<CategoryBean>();
        for (CategoryBean category : categories) {
            if (category.getActivityClass() != null) {
                this.categories.add(category);
            }
        }
        application.setCategories(all);
    }

    /**
     * 模块编号对应的图标
     */
    private static int findIcon(int code) {
        // Any code not listed gets the default module_other icon; this list differs from
        // findActivity's, so a code can have its own icon but no page, as -4 does.
        switch (code) {
            case -3: // 事项
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return R.drawable.module_collaboration;
            case 5: // 公告新闻
            case 6:
                return R.drawable.module_news;
            case 7: // 通讯录
            case 30:
                return R.drawable.fework_home_addressbook;
            case -4: // 新建
            case 8:
                return R.drawable.module_new;
            case 9:
                return R.drawable.fework_home_meeting;
            case 10:
                return R.drawable.module_form;
            case 12: // 问卷调查
                return R.drawable.module_wqt;
            case 13:
                return R.drawable.fework_home_reports;
            case 14:
                return R.drawable.fework_home_workplan;
            case 16: // 邮件
            case 17:
            case 26:
                return R.drawable.module_mail;
            case 18: // 通知
            case 19:
                return R.drawable.fework_home_msg;
            case 21: // 定位
            case 22:
                return R.drawable.fework_home_location;
            case -5: // 更多
                return R.drawable.fework_home_setting;
            case -2: // 扩展功能
                return R.drawable.module_extend;
            default: // 手写意见
                return R.drawable.module_other;
        }
    }

    /**
     * 模块编号对应的页面; 没有页面或页面类不存在时为null
     */
    private static Class<?> findActivity(int code) {
        // name is relative to the cn.telvobex.feoa package; codes without a case return null
        // before any class lookup.
        String name;
        switch (code) {
            case -12399: // 首页
                name = "FEWorkMainActivity";
                break;
            case -2: // 扩展功能
                name = "more.ExtendModuleActivity";
                break;
            case -5: // 更多
                name = "more.MoreActivity";
                break;
            case -3: // 事项: 其子模块为列表的标签
            case 0: // 协同: 待办, 已办, 跟踪, 待发, 已发
            case 1:
            case 2:
            case 3:
            case 4:
                name = "collaboration.activity.CollaborationListActivity";
                break;
            case 5: // 新闻
            case 6: // 公告
                name = "news.NewsListActivity";
                break;
            case 7: // 通讯录: 首字母和机构两个标签
                name = "addressbook.activity.TwoStyleAddressbookActivity";
                break;
            case 30: // 字母通讯录
                name = "addressbook.activity.AddressBookwithLetterActivity";
                break;
            case 8: // 新建协同
                name = "collaboration.activity.NewCollaborationActivity";
                break;
            case 9: // 会议
                name = "meeting.MeetingList";
                break;
            case 10: // 表单
                name = "form.FormListActivity";
                break;
            case 12: // 问卷调查
                name = "wqt.WqtManagerActivity";
                break;
            case 13: // 总结汇报
                name = "report.ReportListActivity";
                break;
            case 14: // 工作计划
                name = "workplan.WorkPlanListActivity";
                break;
            case 16: // 邮件: 收件箱, 发件箱, 草稿箱
            case 17:
            case 26:
                name = "email.EmailActivity";
                break;
            case 18: // 通知, 统计
            case 19:
                name = "notice.NoticeListActivity";
                break;
            case 21: // 定位
                name = "location.LocationChooseWithSlideActivity";
                break;
            case 22: // 定位时间
                name = "location.LocationHistoryActivity";
                break;
            default:
                return null;
        }
        try {
            // The class is looked up by name at runtime, so a class that cannot be found yields
            // null, and setModules then treats that module as page-less.
            return Class.forName("cn.telvobex.feoa." + name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
