/*
 * Joins the data of a message split over several JSON packets into one FragmentBean, reading
 * total, num and data from each packet.
 */
package app.ros;

import android.text.TextUtils;

import com.dorvidex.olros.data.bean.FragmentBean;
import com.google.gson.JsonObject;

public class FragmentMerger {

    public static FragmentBean merge(FragmentBean bean, JsonObject packet) {
        try {
            int total = packet.get("total").getAsInt();
            int num = packet.get("num").getAsInt();

            // Packet num 0, or no bean yet, starts a fresh bean and drops earlier data; any
            // exception is swallowed and the bean is returned as far as it got.
            if (num == 0 || bean == null) {
                bean = new FragmentBean();
            }

            bean.setNum(num);
            bean.setTotal(total);

            String old = bean.getData();
            String data = packet.get("data").getAsString();

            bean.setData(TextUtils.isEmpty(old) ? data : old + data);

        } catch (Exception ignored) {
        }
        return bean;
    }
}
