/*
 * Feeds a list view with attachment records, showing each one's title, type, time and an icon
 * picked from the file extension, with a delete icon per row. Rows reuse their views through a
 * ViewHodler stored as the view tag. Tapping delete opens a centered confirmation dialog;
 * confirming removes the record from AttachDb for the current user, deletes the file on disk,
 * drops the item from the list and refreshes the view. The dialog and its three text views live in
 * shared fields that each tap reassigns.
 */
package com.tallelin.logincomponent.activity;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.tallelin.logincomponentinterface.dbfile.AttachDb;
import com.tallelin.logincomponentinterface.dbfile.AttachmentManagerDto;
import com.pelmedor.commonlib.cpluslogincomponent.R;

import java.io.File;
import java.util.List;

public class FileManagerListAdapter extends BaseAdapter {
    private List<AttachmentManagerDto> fileDTOs;
    private Activity activity;
    /**
     * Set to the item most recently bound by getView.
     */
    private AttachmentManagerDto attachmentManagerDto;
    /**
     * Reassigned on every delete tap; the OK and cancel handlers dismiss whatever dialog it holds
     * when they run.
     */
    private Dialog dialog;
    private TextView content_tv, ok_tv, cancle_tv;

    public FileManagerListAdapter(List<AttachmentManagerDto> fileDTOs, Activity activity) {
        this.fileDTOs = fileDTOs;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (null != fileDTOs) {
            return fileDTOs.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise position must be in range.
        if (null != fileDTOs && fileDTOs.size() != 0) {
            return fileDTOs.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @param data 更换数据
     */
    public void changeData(List<AttachmentManagerDto> data) {
        // The new list is taken only when one is already held, so an adapter built with null keeps
        // null; callers still need notifyDataSetChanged to redraw.
        if (null != fileDTOs) {
            fileDTOs = null;
            fileDTOs = data;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler hodler = null;
        final AttachmentManagerDto fileDTO;
        View view = null;
        // A row is inflated only when there is no view to recycle; a recycled view already carries
        // its holder as its tag.
        if (null == convertView) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(R.layout.filemanager_item, null);
            hodler = new ViewHodler();
            hodler.image = (ImageView) view.findViewById(R.id.file_icon);
            hodler.tile_tv = (TextView) view.findViewById(R.id.tile_tv);
            hodler.type_tv = (TextView) view.findViewById(R.id.type_tv);
            hodler.time_tv = (TextView) view.findViewById(R.id.time_tv);
            hodler.delect_iv = (ImageView) view.findViewById(R.id.delect_iv);
            view.setTag(hodler);
        } else {
            view = convertView;
            hodler = (ViewHodler) view.getTag();
        }

        // Relies on a non-null list, which holds because getCount reports zero rows when the list
        // is null.
        fileDTO = fileDTOs.get(position);
        attachmentManagerDto = fileDTO;
        initData(attachmentManagerDto, hodler, position);
        return view;
    }

    private void initData(final AttachmentManagerDto fileDTO, final ViewHodler hodler, final int position) {
        if (null != fileDTO) {
            // The text fields and the delete icon are filled only for items with a non-empty
            // title.
            if (!TextUtils.isEmpty(fileDTO.getFileTitle())) {
                hodler.tile_tv.setText(fileDTO.getFileTitle());
                hodler.type_tv.setText(fileDTO.getFileType() + " | ");
                hodler.time_tv.setText(fileDTO.getFileTime());
                hodler.delect_iv.setBackgroundResource(R.drawable.attch_shanchu);
            }
        }

        if (!TextUtils.isEmpty(fileDTO.getFileTitle())) {
            // Takes the text after the last dot, lowercased: report.PDF gives pdf; with no dot,
            // lastIndexOf returns -1, so substring(0) keeps the whole title, e.g. readme matches
            // nothing and gets the unrecognized icon.
            String extension = fileDTO.getFileTitle().substring(fileDTO.getFileTitle().lastIndexOf(".") + 1).toLowerCase();
            if (extension.equals("txt")) {
                hodler.image.setBackgroundResource(R.drawable.attch_txt);
            } else if (extension.equals("pdf")) {
                hodler.image.setBackgroundResource(R.drawable.attch_pdf);
            } else if (extension.equals("rar") || extension.equals("zip")) {
                hodler.image.setBackgroundResource(R.drawable.attch_zip);
            } else if (extension.equals("doc") || extension.equals("docx")) {
                hodler.image.setBackgroundResource(R.drawable.attch_doc);
            } else if (extension.equals("xls") || extension.equals("xlsx")) {
                hodler.image.setBackgroundResource(R.drawable.attch_xls);
            } else if (extension.equals("ppt") || extension.equals("pptx")) {
                hodler.image.setBackgroundResource(R.drawable.attch_ppt);
            } else if (extension.equals("mp3")) {
                hodler.image.setBackgroundResource(R.drawable.attch_mp3);
            } else if (extension.equals("mp4") || extension.equals("3gp") || extension.equals("avi")) {
                hodler.image.setBackgroundResource(R.drawable.attch_mp4);
            } else if (extension.equals("jpg") || extension.equals("png")) {
                hodler.image.setBackgroundResource(R.drawable.attch_jpg);
            } else {
                hodler.image.setBackgroundResource(R.drawable.attch_no_recognition);
            }
        }

        hodler.delect_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A fresh dialog layout is inflated per tap, and getView(View) must bind its text
                // views before they are used below.
                View view = View.inflate(activity, R.layout.filemanager_dialog, null);

                // 获取布局资源
                getView(view);
                // 获取自定义Dialog
                dialog = new Dialog(activity, R.style.CPlus_Theme_Transparent);
                dialog.setContentView(view); // 设置填充的布局
                // 设置Dialog显示的位置 居中
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.show();

                content_tv.setText("《" + fileDTO.getFileTitle() + "》");
                ok_tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The position was captured when the row was bound; the database row and
                        // the file are removed only for an item with a title, but the list entry
                        // is removed either way.
                        if (!TextUtils.isEmpty(fileDTOs.get(position).getFileTitle())) {
                            AttachDb.getInstance(AppSystem.getInstance().getContext().getApplicationContext(),
                                    CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext().getApplicationContext()).getUserId())
                                    .deleteData(fileDTOs.get(position).getFileId());
                            delectFile(fileDTOs.get(position).getFilePath());
                        }
                        // Removal shifts later items down one index, and notifyDataSetChanged
                        // rebinds the rows so their captured positions match the list again.
                        fileDTOs.remove(position);
                        notifyDataSetChanged();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

                cancle_tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * Deletes only when something exists at the path; a missing file is skipped without an error.
     */
    private void delectFile(String path) {
        File file = new File(path);
        if (file.exists()) {//该文件终端中存在，执行删除命令
            file.delete();
        }
    }

    /**
     * Binds the dialog's text views into the shared fields; it differs from the adapter's getView
     * only by its parameter list.
     */
    private void getView(View view) {
        content_tv = (TextView) view.findViewById(R.id.content_tv);
        ok_tv = (TextView) view.findViewById(R.id.ok_tv);
        cancle_tv = (TextView) view.findViewById(R.id.cancle_tv);
    }

    /**
     * Caches one row's views so recycled rows skip findViewById; the enclosing class reads its
     * private fields directly.
     */
    public class ViewHodler {
        private ImageView image;
        private TextView tile_tv;
        private TextView type_tv;
        private TextView time_tv;
        private ImageView delect_iv;
    }
}
