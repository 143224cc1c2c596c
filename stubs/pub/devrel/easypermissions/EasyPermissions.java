// Stands in for EasyPermissions: runtime permission checks and requests over the support library's ContextCompat/ActivityCompat.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

	public interface PermissionCallbacks {
		void onPermissionsGranted(int requestCode, List<String> perms);

		void onPermissionsDenied(int requestCode, List<String> perms);
	}

	public static boolean hasPermissions(Context context, String... perms) {
		for (String perm : perms) {
			if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public static void requestPermissions(final Activity activity, String rationale, final int requestCode, final String... perms) {
		boolean explain = false;
		for (String perm : perms) {
			explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
		}
		if (explain && !TextUtils.isEmpty(rationale)) {
			new AlertDialog.Builder(activity)
					.setMessage(rationale)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ActivityCompat.requestPermissions(activity, perms, requestCode);
						}
					})
					.setNegativeButton(android.R.string.cancel, null)
					.show();
		} else {
			ActivityCompat.requestPermissions(activity, perms, requestCode);
		}
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
		List<String> granted = new ArrayList<String>();
		List<String> denied = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++) {
			(i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
		}
		for (Object receiver : receivers) {
			if (receiver instanceof PermissionCallbacks) {
				if (!granted.isEmpty()) ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
				if (!denied.isEmpty()) ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
			}
			if (denied.isEmpty() && !granted.isEmpty()) {
				runAnnotatedMethods(receiver, requestCode);
			}
		}
	}

	private static void runAnnotatedMethods(Object receiver, int requestCode) {
		for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
				// A method with parameters is skipped here, whereas EasyPermissions throws a
				// RuntimeException for it.
				if (ann != null && ann.value() == requestCode && method.getParameterTypes().length == 0) {
					try {
						method.setAccessible(true);
						method.invoke(receiver);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException("Cannot run " + method, e);
					}
				}
			}
		}
	}
}
