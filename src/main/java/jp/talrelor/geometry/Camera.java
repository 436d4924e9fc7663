/*
 * Holds a camera entry's name, end frame and index, and builds its row in the navigation list.
 * inflate fills a CameraInfoLayout with the file name, a remove icon and a radio button. Checking
 * the button makes it the selected camera in the MotionManager singleton and refreshes the
 * selection view. The radio button is kept in a transient field, so setChecked has an effect only
 * after inflate has run on this instance.
 */
package jp.talrelor.geometry;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

import jp.ZalvaRo.R;
import jp.ZalvaRo.adapter.NavigationListAdapter;
import jp.ZalvaRo.layout.CameraInfoLayout;

public class Camera implements Serializable
{

    // カメラオブジェクト
    public Camera()
    {
        setName("");
        setEndframe(0);
        m_CameraIndex = 0;
        rb = null;
    }

    // 名前
    private String name;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    // 終了フレーム
    private int endframe;

    public int getEndframe()
    {
        return endframe;
    }

    public void setEndframe(int endframe)
    {
        this.endframe = endframe;
    }

    // カメラＩｄ
    private int m_CameraIndex;

    public int getCameraIndex()
    {
        return m_CameraIndex;
    }

    public void setCameraIndex(int cameraIndex)
    {
        m_CameraIndex = cameraIndex;
    }

    /**
     * Transient so serialization skips the view. After deserialization it is null until inflate
     * runs again, and setChecked does nothing until then.
     */
    private transient RadioButton rb;

    public void setChecked(boolean checked)
    {
        if (rb != null) {
            rb.setChecked(checked);
        }
    }

    public ViewGroup inflate(Activity activity, NavigationListAdapter adapter)
    {
        CameraInfoLayout layout = (CameraInfoLayout) activity.getLayoutInflater().inflate(
                R.layout.navigation_layout_camera_info, null
        );
        layout.setTag(this);
        layout.setNavigationListAdapter(adapter);

        TextView textView = (TextView) layout.findViewById(R.id.nli_textview_name);
        // Only the last path segment is shown, and a ".vmd" ending is removed in any letter case.
        // For example, "/a/b/cam.VMD" becomes "cam". Locale.ENGLISH keeps the lowercasing
        // independent of the device language.
        String tmpStr = (new File(this.getName())).getName();
        if (tmpStr.toLowerCase(Locale.ENGLISH).endsWith(".vmd")) {
            textView.setText(tmpStr.substring(0, tmpStr.length() - 4));
        } else {
            textView.setText(tmpStr);
        }

        ImageView imageView = (ImageView) layout.findViewById(R.id.nli_imageview_remove);
        // A negative camera index hides the remove icon, so that entry cannot be discarded from
        // this row.
        if (m_CameraIndex < 0) {
            imageView.setVisibility(View.GONE);
        } else {
            // The layout is stored as the icon's tag so the click listener can find the row to
            // animate.
            imageView.setTag(layout);
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v)
                {
                    CameraInfoLayout tmp = (CameraInfoLayout) v.getTag();
                    tmp.startDiscardAnimation();
                }
            });
        }

        rb = (RadioButton) layout.findViewById(R.id.nli_radiobutton_select);
        // The tag lets the shared listener recover which Camera the button belongs to.
        rb.setTag(this);
        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                Camera tmp = (Camera) buttonView.getTag();

                // Only checking acts. Unchecking, when another camera is chosen, is ignored.
                if (isChecked) {
                    MotionManager.getMotionManager().selectCamera(tmp);
                    MotionManager.getMotionManager().updateCameraSelectedView();
                }
            }
        });
        // Compared by reference. The listener is already attached, so a change of state here also
        // calls selectCamera and updateCameraSelectedView.
        if (MotionManager.getMotionManager().getCurrentCamera() == this) {
            rb.setChecked(true);
        } else {
            rb.setChecked(false);
        }

        return layout;

    }
}
