/*
 * Starts picture selection as soon as it is created, then handles each result in onActivityResult.
 * A picked image Uri goes to PicCropUtils.cropPicture, and the cropped Bitmap that comes back is
 * saved as a JPEG in a folder on external storage, with a toast showing where.
 */
package com.android.util.pic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class PicCropActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        PicCropUtils.getInstance().selectPicture(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent are ignored, as are request codes not
        // listed below, such as PHOTO_GRAPH.
        if (resultCode == Activity.RESULT_OK && data != null)
        {
            switch (requestCode)
            {
                case PicCropConstant.KITKAT_LESS: // KitKat 以下选图
                    Uri uri = data.getData();
                    Log.d("tag", "uri=" + uri);
                    PicCropUtils.getInstance().cropPicture(this, uri);
                    break;
                case PicCropConstant.KITKAT_ABOVE: // KitKat 及以上选图
                    // uri reuses the variable declared in the case above, since all cases of a
                    // switch share one scope.
                    uri = data.getData();
                    Log.d("tag", "uri=" + uri);
                    String thePath = PicCropUtils.getInstance().getPath(this, uri);
                    // A Uri with no file path behind it is cropped as it came, as below KitKat.
                    PicCropUtils.getInstance().cropPicture(this, thePath == null ? uri : Uri.fromFile(new File(thePath)));
                    break;
                case PicCropConstant.INTENT_CROP: // 截取完成
                    // The crop reply carries the image itself as a Bitmap in the "data" extra, not
                    // as a Uri.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    //1.文件夹不存在则先创建
                    File temp = new File(Environment.getExternalStorageDirectory().getPath() + "/yourAppCacheFolder/"); // 把缓存文件放在自己APP的文件夹下
                    if (!temp.exists())// 判断文件是否已经存在，不然会出现IO流异常
                    {
                        // mkdir makes only the last folder and its result is not checked; if the
                        // folder is still missing, opening the stream below throws and the catch
                        // handles it.
                        temp.mkdir();// 创建文件夹
                    }
                    //2.在文件夹目录下创建文件
                    File tempFile = new File(temp.getAbsolutePath() + "/" + Calendar.getInstance().getTimeInMillis() + ".jpg");// 用当前时间给取得的图片命名，省得重复
                    try
                    {
                        FileOutputStream foutput = new FileOutputStream(tempFile);
                        // 压缩图片
                        boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, foutput);
                        foutput.close();
                        // A failed compress leaves the file in place with no message.
                        if (compressed)
                        {
                            // 这里保存到了自己应用的文件夹下的yourAppCacheFolder下
                            Toast.makeText(this, "已生成缓存文件，等待上传！文件位置：" + tempFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                        }
                    }
                    catch (IOException e)
                    {
                        // Failures only go to the log; the user gets no message.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
