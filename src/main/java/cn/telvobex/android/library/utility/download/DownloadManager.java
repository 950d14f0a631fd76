/*
 * Keeps an in-memory list of DownloadTask objects, each identified by its name, and runs their
 * workers on one shared thread pool. addTaskWithPath rejects duplicates and existing files, builds
 * a DownloadRecord and starts the task. loadTasks rebuilds the list from DownloadStore without
 * starting anything. The other operations find a task by a linear name search and act on the first
 * match. Tasks leave the list through removeTask, or through TaskRemover after completion, and the
 * paused flag becomes each new task's persistent flag.
 */
package cn.telvobex.android.library.utility.download;

import android.content.Context;

import cn.telvobex.android.library.utility.download.data.DownloadStore;
import cn.telvobex.android.library.utility.download.data.model.DownloadRecord;
import cn.telvobex.feoa.collaboration.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 文件下载服务框架控制类
 */
public final class DownloadManager {

    /**
     * Used as both core and maximum pool size, so at most five workers download at once and the
     * rest wait in the queue.
     */
    private final int maxTasks = 5;

    private TaskRemovedListener removedListener = null;

    ThreadPoolExecutor executor;

    /**
     * Package-visible because TaskRemover edits it when a task completes.
     */
    ArrayList<DownloadTask> tasks;

    private Context context;

    /**
     * Despite the name, true means tasks save their progress to DownloadStore; it is handed to
     * every new task as its persistent flag.
     */
    private boolean paused = false;

    /**
     * Null until loadTasks sets it; new records and tasks receive it as their base directory.
     */
    private String downloadDir;

    public DownloadManager(Context context) {
        this.context = context;
        // The queue holds 2000 waiting workers; beyond that, execute throws
        // RejectedExecutionException under the default policy. The 30-second keep-alive only
        // affects threads above the core size, and this pool has none.
        executor = new ThreadPoolExecutor(maxTasks, maxTasks, 30, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(2000));
        removedListener = new TaskRemover(this);
        tasks = new ArrayList<DownloadTask>();
    }

    /**
     * 添加下载任务
     * 
     * @param name
     *            下载名称
     * @param path
     *            下载地址
     * @param fileName
     *            文件名称
     * @return 下载标记
     */
    public final int addTask(final String name, final String path, final String fileName) {
        return addTaskWithPath(name, path, fileName, null);
    }

    /**
     * 添加下载任务，判断任务或文件是否已存在
     * 
     * @param name
     *            下载名称
     * @param path
     *            下载地址
     * @param fileName
     *            文件名称
     * @param targetPath
     *            指定存储目录
     * @return 下载标记：1 已添加，0 任务已存在，-1 文件已存在
     */
    public final int addTaskWithPath(String name, final String path, final String fileName,
            final String targetPath) {
        // A null name falls back to fileName, so the file name becomes the lookup key.
        name = name != null ? name : fileName;
        int result = 0;
        boolean valid = true;
        // A task with the same name ends the check with 0, and nothing is created.
        for (int i = 0, size = tasks.size(); i < size; i++) {
            if (tasks.get(i).getName().equals(name)) {
                valid = false;
                result = 0;
                break;
            }
        }
        if (valid) {
            // result is set to -1 before the outcome is known; if the file is absent, valid stays
            // true and result is replaced by 1 below. The default location is
            // getFileDir()/(<encoded name>)fileName.
            if (targetPath == null) {
                valid = !new File(FileUtils.getFileDir() + "/("
                        + FileUtils.encodeName(name) + ")" + fileName).exists();
                result = -1;
            }
            else {
                valid = !new File(targetPath).exists();
                result = -1;
            }
        }
        if (valid) {
            final DownloadRecord info = new DownloadRecord();
            info.setBaseDir(downloadDir);
            info.setDownloadedSize(0L);
            info.setTotalSize(0L);
            info.setName(name);
            info.setFileName(fileName);
            info.setUrl(path);
            if (targetPath == null) {
                info.setTargetPath(FileUtils.getFileDir() + "/("
                        + FileUtils.encodeName(name) + ")" + fileName);
            }
            else {
                info.setTargetPath(targetPath);
            }
            result = 1;
            // record=true makes the constructor call saveRecord, which writes to the store only
            // when paused is true.
            final DownloadTask task = new DownloadTask(context, info, executor, downloadDir,
                    paused, true);
            task.setRemoveCallback(removedListener);
            tasks.add(task);
            if (paused) {
                task.setPersistent(true);
            }
            else {
                task.setPersistent(false);
            }
            task.start();
        }
        return result;
    }

    /**
     * 获取全部下载任务进度
     * 
     * @return 任务列表
     */
    public final ArrayList<TaskInfo> getTaskInfos() {
        final ArrayList<TaskInfo> results = new ArrayList<TaskInfo>();
        for (int i = 0, size = tasks.size(); i < size; i++) {
            final DownloadTask task = tasks.get(i);
            final DownloadRecord record = task.getInfo();
            final TaskInfo result = new TaskInfo();
            result.setFileName(record.getFileName());
            result.setRunning(task.isRunning());
            result.setName(record.getName());
            result.setTotalSize(record.getTotalSize());
            // Progress stays at its default until the total is known. For example, 512 of 2048
            // bytes gives 25; the product is computed in long.
            if (record.getTotalSize() != 0) {
                result.setProgress((int) (record.getDownloadedSize() * 100 / record.getTotalSize()));
            }
            results.add(result);
        }
        return results;
    }

    /**
     * 添加公共监听器
     * 
     * @param listener 监听器
     */
    public final void addPublicListener(final DownloadCallback listener) {
        // Stores the listener under "public" on the tasks present now, replacing any earlier
        // public listener; tasks added later do not get it.
        for (int i = 0, size = tasks.size(); i < size; i++) {
            final DownloadTask task = tasks.get(i);
            task.setListener("public", listener);
        }
    }

    /**
     * 加载下载任务
     * 
     * @param dir
     *            下载地址
     */
    public final void loadTasks(final String dir) {
        downloadDir = dir;
        final Context context = this.context;
        final boolean resume = this.paused;
        // The old list is replaced, not merged, and the tasks in it are not stopped here.
        tasks = new ArrayList<DownloadTask>();
        final DownloadStore store = new DownloadStore(context);
        // This local shadows the field; the field is reached through this.tasks below.
        ArrayList<DownloadRecord> tasks;
        // A null dir loads every stored record; otherwise only the records for that directory are
        // loaded.
        if (dir == null) {
            tasks = store.loadAll();
        }
        else {
            tasks = store.load(dir);
        }
        if (tasks.size() <= 0) {
            return;
        }
        for (int i = 0, size = tasks.size(); i < size; i++) {
            final DownloadRecord info = tasks.get(i);
            // record=false because these records came from the store; the tasks are created
            // stopped and run only after startTask.
            final DownloadTask task = new DownloadTask(context, info, executor, dir, resume, false);
            task.setRemoveCallback(removedListener);
            this.tasks.add(task);
        }
    }

    /**
     * 添加私有监听器
     * 
     * @param name
     *            下载任务名称
     * @param listener
     *            私有监听器
     */
    public final void setTaskListener(final String name, final DownloadCallback listener) {
        for (int i = 0, size = tasks.size(); i < size; i++) {
            final DownloadTask task = tasks.get(i);
            // Only the first task with this name gets the "private" listener; a null listener
            // removes it.
            if (task.getName().equals(name)) {
                task.setListener("private", listener);
                break;
            }
        }
    }

    /**
     * 设置下载任务是否保存进度
     * 
     * @param resume
     *            是否保存进度
     */
    public final void setPaused(final boolean resume) {
        // Only a switch from false to true reaches existing tasks. Setting false later leaves them
        // persistent and affects only tasks added afterwards.
        if (!this.paused && resume) {
            for (int i = 0, size = tasks.size(); i < size; i++) {
                tasks.get(i).setPersistent(true);
            }
        }
        this.paused = resume;
    }

    /**
     * 全部下载任务中止
     */
    public final void pauseAll() {
        // Stops the workers but keeps every task in the list, so startTask can resume them.
        for (int i = 0, size = tasks.size(); i < size; i++) {
            tasks.get(i).stop();
        }
    }

    /**
     * 删除对应下载任务
     * 
     * @param name
     *            任务名称
     */
    public final void removeTask(final String name) {
        for (int i = 0, size = tasks.size(); i < size; i++) {
            final DownloadTask task = tasks.get(i);
            if (task.getName().equals(name)) {
                // remove deletes the stored record and the temp file. The break matters because
                // removing shifts later elements while size stays cached.
                task.remove();
                tasks.remove(task);
                break;
            }
        }
    }

    /**
     * 移除全部任务的公共监听器
     */
    public final void startAll() {
        // Despite its name, this starts nothing: it only drops each task's "public" listener.
        for (int i = 0, size = tasks.size(); i < size; i++) {
            tasks.get(i).removeListener("public");
        }
    }

    /**
     * 对应下载任务停止
     * 
     * @param name
     *            任务名称
     */
    public final void pauseTask(final String name) {
        for (int i = 0, size = tasks.size(); i < size; i++) {
            final DownloadTask task = tasks.get(i);
            if (task.getName().equals(name)) {
                task.stop();
                break;
            }
        }
    }

    /**
     * 对应下载任务启动
     * 
     * @param name
     *            任务名称
     */
    public final void startTask(final String name) {
        for (int i = 0, size = tasks.size(); i < size; i++) {
            final DownloadTask task = tasks.get(i);
            if (task.getName().equals(name)) {
                // Has no effect if the task already has a worker.
                task.start();
                break;
            }
        }
    }

    /**
     * 获取全部下载任务
     * 
     * @return 任务列表
     */
    public final ArrayList<DownloadTask> getTasks() {
        // Returns the live list, so changes made through it affect the manager.
        return tasks;
    }

    /**
     * 获取对应下载任务
     * 
     * @param name
     *            任务名称
     * @return 下载任务，不存在时为null
     */
    public final DownloadTask getTask(final String name) {
        for (int i = 0, size = tasks.size(); i < size; i++) {
            final DownloadTask task = tasks.get(i);
            if (task.getName().equals(name)) {
                return task;
            }
        }
        return null;
    }

    /**
     * 获取当前任务下载进度
     * 
     * @param name
     *            任务名称
     * @return 任务下载进度对象
     */
    public final TaskInfo getTaskInfo(final String name) {
        DownloadTask task = null;
        for (int i = 0; i < tasks.size(); i++) {
            final DownloadTask temp = tasks.get(i);
            if ((name != null) && (name.equals(temp.getName()))) {
                task = temp;
                break;
            }
        }

        if (task == null) {
            return null;
        }
        final DownloadRecord record = task.getInfo();
        if (record == null) {
            return null;
        }
        // Unlike getTaskInfos, this sets the downloaded size but no progress percentage.
        final TaskInfo result = new TaskInfo();
        result.setFileName(record.getFileName());
        result.setRunning(task.isRunning());
        result.setName(record.getName());
        result.setDownloadedSize(record.getDownloadedSize());
        result.setTotalSize(record.getTotalSize());
        return result;
    }
}
