/*
 * Fetches the module list from the server's "api/login/getModules" endpoint using the stored
 * access token, and on a 404 loads module info from CordovaVersionUtil instead. The JSON is parsed
 * into FmoduleInfo. Each top-level module gets its type from the third comma-separated field of
 * its picture string, and saveList merges it with the locally cached list of that type. The cache
 * is written only when the merge finds a difference. success and fail forward to the ICallBack,
 * except that fail stays silent once the local fallback was used. A 401 response goes through
 * sessionInvalid().
 */
package com.pelmedor.jc6native.task;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.SessionInvalidException;
import com.jh.publicoa.task.CPlusTask;
import com.jh.util.GsonUtil;
import com.pelmedor.cordova.common.CordovaVersionUtil;
import com.pelmedor.jc6native.Interface.ICallBack;
import com.pelmedor.jc6native.domain.FmoduleInfo;
import com.pelmedor.jc6native.domain.ModuleInfo;
import com.pelmedor.jc6native.model.ViewDataCache;
import com.pelmedor.jc6native.utils.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Jc6ModuleTask extends CPlusTask {
    private ICallBack mICallBack;
    /**
     * Set only when a 404 made doTask use the local module info; fail then skips the callback.
     */
    private Boolean isLocalFallback = false;
    private String token;//access_token
    private String tokenType;//access_token_type

    public Jc6ModuleTask(ICallBack callBack) {
        this(-1, callBack);
    }

    /**
     * taskId is not stored; both constructors keep only the callback.
     */
    public Jc6ModuleTask(int taskId, ICallBack callBack) {
        mICallBack = callBack;
    }

    @Override
    public void doTask() throws JHException {
        String moduleInfo;

        try {
            token = CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAccessToken();
            tokenType = CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAccessTokenType();
            String moduleURL = "";
            // The domain prefix is optional; when it is empty the bare relative path
            // "api/login/getModules" is requested.
            if(!TextUtils.isEmpty(CommonUtils.getDomain())){
                moduleURL = CommonUtils.getDomain();
            }
            moduleURL = moduleURL + "api/login/getModules";
            JHHttpClient webClient = ContextDTO.getWebClient();
            webClient.setThrow401(true);//设置当返回码为401时，直接抛SessionInvalidException异常
            webClient.setRetryTimes(1);//设置重试次数
            HashMap<String,String> headers = new HashMap<String,String>();
            headers.put("X-Requested-With","com.jh.jcplus");
            headers.put("Content-Type","application/json");
            // Built as "<tokenType> <token>", so tokenType "Bearer" and token "abc" give "Bearer
            // abc".
            headers.put("Authorization", tokenType+" "+token);
            webClient.setHeaders(headers);

            moduleInfo = webClient.request(moduleURL, "");
            parseData(moduleInfo);
        } catch (JHHttpClient.ResponseErrorException e) {
            // Only a 404 switches to the local module info; any other response error ends doTask
            // without an exception. A parse failure on the fallback data still propagates as
            // JHException.
            if (e.getErrorCode() == 404){
                isLocalFallback = true;
                moduleInfo = CordovaVersionUtil.getModuleInfo();
                parseData(moduleInfo);
            }
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
        } catch (SessionInvalidException e) {
            sessionInvalid();
        }
    }
    /**
     * A null parse result raises JHException. An empty module list clears the caches for types 1
     * and 3 and stops there. Otherwise every module is typed and merged through saveList.
     */
    private void parseData(String moduleInfo) throws JHException {

        FmoduleInfo fInfo= GsonUtil.parseMessage(moduleInfo, FmoduleInfo.class);
        if(fInfo==null){
            throw new JHException("没有数据");
        }
        List<ModuleInfo> info = fInfo.getModuleInfo();
        if(info.size()==0){
            try {
                ViewDataCache.getInstance().saveModule(1, null);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                ViewDataCache.getInstance().saveModule(3, null);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return;
        }
        // With exactly one module, the cache of the type it does not use is cleared: if its type
        // field is 1, type 3 is cleared, otherwise type 1.
        if (info.size()==1) {

            for (int i = 0; i < info.size(); i++) {
                String iphonePic = info.get(i).getModuPic().split(",")[2];
                if (Integer.valueOf(iphonePic).equals(1)) {

                try {
                    ViewDataCache.getInstance().saveModule(3, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }}else {
                    try {
                        ViewDataCache.getInstance().saveModule(1, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }}


        for (int i = 0; i < info.size(); i++) {
            ModuleInfo m = info.get(i);
            // The picture string must have at least three comma-separated fields; "a,b,1" gives
            // type 1.
            String iphonePic = m.getModuPic().split(",")[2];
            m.setType(Integer.valueOf(iphonePic));
            saveList(m);
        }
    }

    /**
     * Rebuilds the cached child list for mInfo's type in server order. It keeps each local
     * second-level module's noShow flag and sets done whenever anything was added, dropped or
     * changed. The sonModule list is consumed from its head as matches are found.
     */
    private synchronized void saveList(ModuleInfo mInfo){

        List<ModuleInfo> list = ViewDataCache.getInstance().getLocalModule(mInfo.getType());
        List<ModuleInfo> sonModule=mInfo.getSonModule();
        List<ModuleInfo> newSonModule=new ArrayList<ModuleInfo>();
        boolean done =false;

        //1.本地缓存没有数据
        if (list==null||list.size()==0||sonModule==null) {
            // With no cache or no server children, the server children are taken as they are, or
            // an empty list when there are none.
            done =true;
            //1.1需要把服务器模块里面nomodule数据给缓存起来.
            if (sonModule!=null) {
                newSonModule.addAll(sonModule);
            }
        }else{
            //2.有缓存
            for (int i = 0 ;i<list.size();i++) {
                //2.1获取单个本地缓存数据
                ModuleInfo localModuleInfo = list.get(i);
                //2.2判断是否有本地缓存对应的服务器数据.
                int index = sonModule.indexOf(localModuleInfo);
                //2.3 没有对应的数据说明需要重新刷新本地缓存.
                if (index== -1) {
                    // A cached module the server no longer returns is left out of the new list.
                    done =true;
                    continue;
                }
                //2.4处理一级模块中的nomodule数据，保存起来.
                for (int j = 0; j < index; j++) {
                    // Server modules that come before the match are new ones; they keep their
                    // position ahead of it.
                    newSonModule.add(sonModule.remove(0));
                    done =true;
                }
                //3.开始储存相同的一级模块数据.包括nomodule和module.
                ModuleInfo serverModule = sonModule.remove(0);
                // A server module without children counts as one with an empty list.
                List<ModuleInfo> serverSonList = serverModule.getSonModule() != null ? serverModule.getSonModule() : new ArrayList<ModuleInfo>();
                List<ModuleInfo> localSonList = localModuleInfo.getSonModule();
                //缓存最新的一级模块数据.
                newSonModule.add(serverModule);
                if (localSonList==null||localSonList.size()==0) {
                    //本地缓存没有二级module直接走下一个循环
                    continue;
                }
                //下面是用于缓存module的数据.判断需要返回的module与本地的module的差别，需要查看本地的子数据module存在不存在与
                //最新的module数据
                List<ModuleInfo> newSubList = new ArrayList<ModuleInfo>();
                for (int j = 0;j < localSonList.size();j++) {
                    //3.1获取单个二级模块数据
                    ModuleInfo localSubModule = localSonList.get(j);
                    //3.2判断是否有相同模块
                    int subIndex = serverSonList.indexOf(localSubModule);
                    //3.3没有则刷新缓存，保存需要刷新的状态
                    if (subIndex>=0) {
                        ModuleInfo serverSubModule = serverSonList.remove(subIndex);
                        serverSubModule.setNoShow(localSubModule.isNoShow());//将本地中的“显示状态”赋值给新数据
                        if (localSubModule.isChange(serverSubModule)) {//比较本地有的字段，看看是否有更改数据
                            done=true;
                        }
                        newSubList.add(serverSubModule);
                        continue;
                    }
                    // A local second-level module missing from the server is dropped.
                    done=true;
                }
                //3.4如果有新的详情服务器的数据直接全部保存到list中
                if (serverSonList.size()>0) {
                    // Unmatched server children are added after the matched ones, in server order.
                    newSubList.addAll(serverSonList);
                    done = true;
                }
                serverModule.setSonModule(newSubList);
            }
            //4.检查把剩余的一级module数据保存到新的数据集中
            if (sonModule!=null) {
                // Top-level server modules left after the last local match are added at the end.
                newSonModule.addAll(sonModule);
            }
        }


        try {
            // Without a detected change, the cache is left untouched, and save errors are only
            // printed.
            if (done) {
                ViewDataCache.getInstance().saveModule(mInfo.getType(), newSonModule);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void success() {
        super.success();
        if (mICallBack != null) {
            mICallBack.success(null);
        }
    }

    public void fail(JHException e) {
        super.fail(e);
        // After the local fallback was used, the failure is not passed on to the callback.
        if (isLocalFallback){
            return;
        }
        if (mICallBack != null) {
            mICallBack.fail(e.getMessage());
        }
    }

    /**
     * Appends "\n" after every line, so the result ends with a newline even if the input did not.
     * An IOException mid-read returns the text read so far, and the stream is closed in every
     * case.
     */
    public static String convertStreamToString(InputStream inStream){
        BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
        StringBuilder sb = new StringBuilder(); 
        String line = null; 
        try { 
            while ((line = reader.readLine()) != null) { 
                sb.append(line + "\n"); 
            } 
        } catch (IOException e) { 
            e.printStackTrace(); 
        } finally { 
            try { 
                inStream.close(); 
            } catch (IOException e) { 
                e.printStackTrace(); 
            } 
        } 
        return sb.toString(); 
    }
}
