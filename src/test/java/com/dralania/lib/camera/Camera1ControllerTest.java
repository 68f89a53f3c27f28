/*
 * Checks that Camera1Controller, with one back camera and a 400x600 view, opens the camera and
 * hands its start callback a 640x480 preview size.
 */
package com.dralania.lib.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Camera1ControllerTest {

    @Test
    public void startsPreviewAtSmallestSizeOfTheRatioCoveringTheView() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera 0 as back-facing with Robolectric's camera shadow, so the controller
        // has a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        CameraOptions options = new CameraOptions(RuntimeEnvironment.getApplication());
        options.setSize(new PreviewSize(400, 600));
        // One-slot array because the lambda can't assign a local; it stores the size it is handed
        // for the assertions after start.
        PreviewSize[] started = new PreviewSize[1];
        Camera1Controller controller = new Camera1Controller(options, (texture, size, rotate) -> started[0] = size);
        controller.updateSize();
        controller.start();
        assertTrue(controller.isCameraOpened());
        // the default 4:3, and of its sizes the first that covers the 400x600 view turned to the sensor
        assertEquals(640, started[0].getWidth());
        assertEquals(480, started[0].getHeight());
    }
}
