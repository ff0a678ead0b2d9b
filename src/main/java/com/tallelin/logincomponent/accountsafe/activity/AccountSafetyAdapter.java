/*
 * Backs the account-safety list of commonly used devices. The constructor keeps the caller's list
 * itself rather than a copy and calls changeData, which reorders that same list in place so the
 * entry matching this device's DeviceUtils id comes first. getView inflates a row or reuses one
 * through the ViewHodler tag. initData then writes the URL-decoded device name and shows the "this
 * device" label when the row's identifier equals the local id.
 */
package com.tallelin.logincomponent.accountsafe.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.util.DeviceUtils;
import com.tallelin.logincomponent.accountsafe.dto.UsedEquipmentInfo;
import com.pelmedor.commonlib.cpluslogincomponent.R;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 账号安全的常用设备列表，本机排在第一位
 */
public class AccountSafetyAdapter extends BaseAdapter{
    private List<UsedEquipmentInfo> equipmentInfos;
    private Activity activity;
    /**
     * equipmentInfo is the row most recently bound in getView; dto and location hold the last
     * local-device match found by changeData and are not cleared at the start of each call.
     */
    private UsedEquipmentInfo equipmentInfo,dto;
    private int location;

    /**
     * The field is assigned before changeData runs because changeData checks the field but loops
     * over the parameter; here both are the same list.
     */
    public AccountSafetyAdapter(List<UsedEquipmentInfo> data, Activity activity) {
        this.equipmentInfos = data;
        this.activity = activity;
        changeData(data);
    }

    @Override
    public int getCount() {
        if (equipmentInfos != null ) {
            return equipmentInfos.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // A null or empty list yields null instead of an exception; on a non-empty list an
        // out-of-range index still throws IndexOutOfBoundsException from List.get.
        if (null == equipmentInfos || equipmentInfos.size() == 0) {
            return null;
        }
        return equipmentInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    //把本机排列到0
    public void changeData(List<UsedEquipmentInfo> data) {
        if(equipmentInfos!=null){
            String deviceId_cplus=DeviceUtils.getDeviceId();//本机Id
            // Every entry is checked, so if several share the local id, the last one is the one
            // moved.
            for (int j = 0; j < data.size(); j++) {
                UsedEquipmentInfo dt=data.get(j);
                String deviceId=dt.getDeviceIdentifier();
                if(deviceId_cplus.equals(deviceId)){
                    location=j;
                    dto=dt;
                }
            }
            // Example: with [A, B, Local, C], location is 2; remove(2) gives [A, B, C] and add(0,
            // dto) gives [Local, A, B, C].
            if(dto!=null){
                equipmentInfos.remove(location);
                equipmentInfos.add(0,dto);
            }
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHodler holder = null;
        // Rows are inflated only when the ListView has none to recycle; the holder stored in the
        // tag avoids repeating findViewById on reused rows.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.accountsafetymanager_item, null);
            holder = new ViewHodler();
            holder.arrow_iv = (ImageView) view.findViewById(R.id.arrow_iv);//删除图标；
            holder.equipmentName_tv = (TextView) view.findViewById(R.id.equipmentName_tv);//设备名称
            holder.mobileSelf_tv= (TextView) view.findViewById(R.id.mobileSelf_tv);//本机
            view.setTag(holder);
        } else {
            holder = (ViewHodler) view.getTag();
        }
        equipmentInfo = equipmentInfos.get(i);//获取每一项数据源
        initData( equipmentInfo, holder,i);
        return view;
    }
    private void initData(UsedEquipmentInfo equipmentInfo, ViewHodler holder, final int i) {
        //获取每一条的数据源
        String deviceName=null,deviceId=null;
        if (equipmentInfo != null) {
            deviceName = equipmentInfo.getDeviceName();//设备名称；
            deviceId=equipmentInfo.getDeviceIdentifier();//设备Id;用于判断是否本机；
            // An empty or null name shows the fallback text "未知" instead.
            if(!TextUtils.isEmpty(deviceName) ){
                String name=null;
                try {
                    // Names arrive URL-encoded, e.g. "My%20Phone" decodes to "My Phone"; if
                    // decoding throws, name stays null and the TextView gets null.
                    name = java.net.URLDecoder.decode(deviceName, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                holder.equipmentName_tv.setText(name);
            }else{
                holder.equipmentName_tv.setText("未知");
            }
            if(!TextUtils.isEmpty(deviceId)){
                String device_cplus=DeviceUtils.getDeviceId();
                // The label only appears when both ids are non-empty and equal, which matches the
                // entry changeData moved to index 0.
                if(!TextUtils.isEmpty(device_cplus)&&device_cplus.equals(deviceId)){
                    holder.mobileSelf_tv.setVisibility(View.VISIBLE);//本机
                }
            }
        }

        holder.arrow_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              delectDevice();
            }
        });
    }

    //删除设备
    private void delectDevice(){

    }

    public class ViewHodler {
        private ImageView arrow_iv;
        private TextView equipmentName_tv;
        private TextView mobileSelf_tv;
    }

}
