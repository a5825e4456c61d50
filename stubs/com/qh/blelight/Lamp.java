// Stand-in lamp for Robolectric (test code in stubs/, not part of the app).
package com.qh.blelight;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in lamp, for Robolectric's Bluetooth shadows (a test source root, not the app). It answers
 * the app's Bluetooth LE scan with its address and name, offers the service ffe0 with the
 * characteristic ffe1 on each link the app opens, keeps every write the app makes and applies it
 * as a lamp would: {1, ww, cw} and {2, level} set its light; {3, password} and {4, old, new} are
 * compared with its password and answered {3 or 4, 1 right or 0 wrong} by notification, through
 * the app's own Bluetooth callback; a change takes the new password only when the old one matched.
 */
public class Lamp {

	public final String address;
	public String password = "1234";
	public int ww, cw, night;
	public final List<byte[]> writes = new ArrayList<byte[]>();
	private final BluetoothDevice device;
	private boolean notifying;

	public Lamp(String address, String name) {
		this.address = address;
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(device).setGattConnectionInterceptor(this::link);
	}

	/** Comes in range: every running scan sees its advertisement, flags and the service ffe0. */
	public Lamp inRange() {
		byte[] record = { 2, 1, 6, 3, 3, (byte) 0xE0, (byte) 0xFF };
		// Every registered scan callback is called directly, whatever service filter it was
		// started with, unlike a real LE scan, which reports only devices that advertise a
		// filtered service.
		for (BluetoothAdapter.LeScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter())
				.getLeScanCallbacks())
			scan.onLeScan(device, -50, record);
		return this;
	}

	/** A link the app opens: the lamp serves it and accepts it a moment later. */
	private void link(BluetoothGatt gatt) {
		ShadowBluetoothGatt shadow = shadowOf(gatt);
		BluetoothGattCallback app = shadow.getGattCallback();
		BluetoothGattService service = new BluetoothGattService(MyApplication.SERVICE,
				BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
				MyApplication.CHARACTERISTIC, BluetoothGattCharacteristic.PROPERTY_WRITE
						| BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				BluetoothGattCharacteristic.PERMISSION_WRITE);
		characteristic.addDescriptor(new BluetoothGattDescriptor(MyApplication.NOTIFY,
				BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(characteristic);
		shadow.addDiscoverableService(service);
		shadow.allowCharacteristicNotification(characteristic);
		shadow.setGattCallback(new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
				app.onConnectionStateChange(gatt, status, newState);
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt gatt, int status) {
				app.onServicesDiscovered(gatt, status);
			}

			@Override
			public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
					int status) {
				notifying = Arrays.equals(descriptor.getValue(),
						BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				app.onDescriptorWrite(gatt, descriptor, status);
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt gatt,
					BluetoothGattCharacteristic characteristic, int status) {
				app.onCharacteristicWrite(gatt, characteristic, status);
				receive(gatt, characteristic, app);
			}
		});
		new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(address));
	}

	private void receive(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
			BluetoothGattCallback app) {
		byte[] value = characteristic.getValue();
		writes.add(value);
		String text = new String(value, 1, value.length - 1);
		if (value[0] == 1) {
			ww = value[1] & 0xFF;
			cw = value[2] & 0xFF;
		} else if (value[0] == 2) {
			night = value[1] & 0xFF;
		} else if (value[0] == 3) {
			answer(gatt, characteristic, app, 3, text.equals(password));
		} else if (value[0] == 4) {
			boolean right = text.startsWith(password);
			if (right)
				password = text.substring(password.length());
			answer(gatt, characteristic, app, 4, right);
		}
	}

	private void answer(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
			BluetoothGattCallback app, int code, boolean right) {
		if (!notifying)
			return;
		byte[] value = { (byte) code, (byte) (right ? 1 : 0) };
		characteristic.setValue(value);
		app.onCharacteristicChanged(gatt, characteristic, value);
	}
}
