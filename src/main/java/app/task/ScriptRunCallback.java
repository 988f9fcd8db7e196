package app.task;

import app.filemodel.PageRange;
import app.filemodel.PageSelection;
import app.util.ErrorLogger;
import app.util.LuaDecompiler;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.tc.activities.FirstActivity;

public class ScriptRunCallback implements OnInputConfirmListener {
    public final FirstActivity activity;
    public final int position;

    @Override
    public void onConfirm(String str) {
        PageSelection selection = activity.selectedItem;
        //清空原有范围
        selection.ranges.clear();
        //切分
        String[] split = str.split(" ");
        for (int i = 0; i <= split.length - 1; i++) {
            String part = split[i];
            String[] bounds = part.split("-");
            if (bounds.length == 2) {
                try {
                    selection.ranges.add(new PageRange(Integer.parseInt(bounds[0]), Integer.parseInt(bounds[1])));
                } catch (NumberFormatException e) {
                    // A part that is not two numbers is skipped, like a part without one "-".
                }
            }
        }
        //标记已修改并刷新该项
        activity.selectedItem.changed = true;
        activity.adapter.notifyItemRangeChanged(position, 1);
        FirstActivity.postMessage(activity, 0, null);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This reads activity.selectedItem again on the worker thread, so it decodes
                    // whichever item is selected when the thread runs.
                    String decompiledScript = LuaDecompiler.decompileToString(activity.selectedItem.applyMask());
                    FirstActivity.postMessage(activity, 2, null);
                    //发送反编译文本
                    FirstActivity.postMessage(activity, 1, new String[]{decompiledScript, position + ""});
                } catch (StackOverflowError e) {
                    FirstActivity.postMessage(activity, 2, null);
                    FirstActivity.postMessage(activity, 3, "建议开启忽略指令");
                    ErrorLogger.log(e);
                } catch (ArrayIndexOutOfBoundsException e) {
                    FirstActivity.postMessage(activity, 2, null);
                    FirstActivity.postMessage(activity, 3, e.toString());
                    ErrorLogger.log(e);
                } catch (OutOfMemoryError e) {
                    FirstActivity.postMessage(activity, 2, null);
                    FirstActivity.postMessage(activity, 3, "脚本过大，内存溢出！");
                    ErrorLogger.log(e);
                } catch (Throwable t) {
                    FirstActivity.postMessage(activity, 2, null);
                    FirstActivity.postMessage(activity, 3, t + "");
                    ErrorLogger.log(t);
                }
            }
        }).start();
    }

    public ScriptRunCallback(FirstActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
