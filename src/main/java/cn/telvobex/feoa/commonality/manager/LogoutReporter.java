/*
 * Collects file and directory paths to delete later, deletes them on demand, and sends one-off
 * requests with no reply handling. paths is the only state, and execute empties it after one pass.
 */
package cn.telvobex.feoa.commonality.manager;

import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.entity.base.RequestContent;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 离开应用时的清理: 向服务器报告用户离线, 删除登记的缓存路径
 */
public final class LogoutReporter {

    /**
     * 待删除的文件或目录
     */
    private final List<String> paths = new ArrayList<String>();

    /**
     * 登记一个待删除的文件或目录, 由execute删除
     */
    public void addPath(String path) {
        paths.add(path);
    }

    /**
     * 删除所有登记的路径(目录连同其内容), 在调用线程上执行
     */
    public void execute() {
        for (String path : paths) {
            delete(new File(path));
        }
        paths.clear();
    }

    /**
     * 发送报告请求, 不处理返回结果
     */
    public void send(RequestContent request) {
        ServerRequestUtils.sendRequest(request, new ResponseHandler<BaseResponse>() {
            @Override
            protected boolean isShowErrorHint() {
                // No error hint is shown if the request fails.
                return false;
            }
        });
    }

    private static void delete(File file) {
        // listFiles is null for a plain file, a missing path or an I/O error, so recursion stops
        // there; children go first because a directory must be empty to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
