/*
 * Keeps the lamps linked for the whole process: onCreate starts an LE scan for the ffe0 service,
 * each new address gets one GATT link, and the callbacks then discover the service, switch on
 * notifications and check a password. Screens drive the lamps through the public methods, which
 * write command bytes to ffe1, and the lamps' two-byte answers arrive in onCharacteristicChanged.
 * The three maps share the lamp's address as key, and every change to mOpen goes through upAllOpen
 * so that isAllOpen and the screen's handler stay in step.
 */
package com.qh.blelight;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import java.util.HashMap;
import java.util.UUID;

/**
 * Finds the lamps by a Bluetooth LE scan, keeps one GATT link to each by its address, writes the
 * screens' commands to them and turns their answers into Pop1Activity prompts and isAllOpen.
 */
public class MyApplication extends Application {

	public static final UUID SERVICE = UUID
			.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
	public static final UUID CHARACTERISTIC = UUID
			.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
	/** The client configuration descriptor that turns notifications on. */
	public static final UUID NOTIFY = UUID
			.fromString("00002902-0000-1000-8000-00805f9b34fb");

	/** The screen's handler: message 0 is sent when isAllOpen changes. */
	public Handler mHandler;
	/** True while at least one lamp is connected and every connected lamp took its password. */
	public boolean isAllOpen = false;
	/**
	 * Holds "pwd" + address, the password a lamp last accepted, and the "pwdistrue" + address
	 * flag.
	 */
	public SharedPreferences setting;

	/**
	 * Added to by the scan and removed from only by disconn; while an address is here, the scan
	 * never links it again.
	 */
	private HashMap<String, BluetoothGatt> mGatts = new HashMap<String, BluetoothGatt>();
	/** Connected lamps by address, each with whether its password was accepted. */
	private HashMap<String, Boolean> mOpen = new HashMap<String, Boolean>();
	/** The password last sent to each lamp, saved as "pwd" + address once the lamp accepts it. */
	private HashMap<String, String> mPwds = new HashMap<String, String>();

	@Override
	public void onCreate() {
		super.onCreate();
		setting = getSharedPreferences("BleLight", MODE_PRIVATE);
		BluetoothAdapter adapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE))
				.getAdapter();
		// This class never stops the scan, so a lamp forgotten by disconn is linked again the next
		// time it is seen.
		adapter.startLeScan(new UUID[] { SERVICE }, mLeScanCallback);
	}

	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			if (!mGatts.containsKey(device.getAddress())) {
				mGatts.put(device.getAddress(),
						device.connectGatt(MyApplication.this, false, mGattCallback));
			}
		}
	};

	private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			String addr = gatt.getDevice().getAddress();
			// A new link counts as connected but not open, so isAllOpen falls to false until this
			// lamp accepts a password.
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				mOpen.put(addr, false);
				upAllOpen();
				gatt.discoverServices();
			} else {
				disconn(addr);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			BluetoothGattService service = gatt.getService(SERVICE);
			// A device without the service stays linked but is never checked, and its false entry
			// holds isAllOpen false.
			if (service == null)
				return;
			BluetoothGattCharacteristic characteristic = service.getCharacteristic(CHARACTERISTIC);
			// The local switch lets Android deliver notifications, and writing the 2902 descriptor
			// asks the lamp to send them; only the completion of that write starts the password
			// check.
			gatt.setCharacteristicNotification(characteristic, true);
			BluetoothGattDescriptor descriptor = characteristic.getDescriptor(NOTIFY);
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			gatt.writeDescriptor(descriptor);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
				int status) {
			// Notifications are on: check the saved password, or "1234" if none was saved.
			String addr = gatt.getDevice().getAddress();
			checkpwd(addr, setting.getString("pwd" + addr, "1234"));
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic) {
			// {3, 1} the checked password is right, {3, 0} wrong; {4, 1} the password was changed,
			// {4, 0} the change was refused.
			byte[] value = characteristic.getValue();
			String addr = gatt.getDevice().getAddress();
			// Whenever the verdict is 1, the password last sent to this lamp, whether checked or
			// newly set, is saved for the next connection.
			boolean right = value[1] == 1;
			if (right) {
				setting.edit().putString("pwd" + addr, mPwds.get(addr)).commit();
			}
			// Example: a check answered {3, 1} opens the lamp and shows type 3 unless pwdistrue
			// was stored; an answer of {3, 0} closes it and shows type 4.
			if (value[0] == 3) {
				mOpen.put(addr, right);
				if (!right) {
					showPop(gatt, 4);
				} else if (!setting.getBoolean("pwdistrue" + addr, false)) {
					showPop(gatt, 3);
				}
				upAllOpen();
			} else if (value[0] == 4) {
				showPop(gatt, right ? 1 : 2);
			}
		}
	};

	/** Starts Pop1Activity of the given type for the lamp of this link. */
	private void showPop(BluetoothGatt gatt, int type) {
		Bundle mBundle = new Bundle();
		mBundle.putString("name", gatt.getDevice().getName());
		mBundle.putString("addr", gatt.getDevice().getAddress());
		mBundle.putInt("type", type);
		Intent intent = new Intent(this, Pop1Activity.class);
		intent.putExtra("type", mBundle);
		// Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void upAllOpen() {
		// Lamps A true and B false give false, A alone and true gives true, and no lamps give
		// false; the handler hears only when the value flips.
		boolean open = !mOpen.isEmpty() && !mOpen.containsValue(false);
		if (open != isAllOpen) {
			isAllOpen = open;
			if (mHandler != null)
				mHandler.sendEmptyMessage(0);
		}
	}

	/** Writes one command to the lamp at addr, once its service is discovered. */
	private void write(String addr, byte[] data) {
		// With no link, or no service discovered yet, the command is dropped, not queued.
		BluetoothGatt gatt = mGatts.get(addr);
		BluetoothGattService service = gatt == null ? null : gatt.getService(SERVICE);
		if (service == null)
			return;
		BluetoothGattCharacteristic characteristic = service.getCharacteristic(CHARACTERISTIC);
		characteristic.setValue(data);
		gatt.writeCharacteristic(characteristic);
	}

	/**
	 * Goes to every linked lamp, whether its password was accepted or not; each value keeps only
	 * its low byte, so 256 is sent as 0.
	 */
	public void setWW(int ww, int cw) {
		for (String addr : mOpen.keySet())
			write(addr, new byte[] { 1, (byte) ww, (byte) cw });
	}

	public void setxiaoyedeng(int level) {
		for (String addr : mOpen.keySet())
			write(addr, new byte[] { 2, (byte) level });
	}

	/**
	 * Sends byte 3 followed by the password's bytes, so "1234" gives {3, '1', '2', '3', '4'}.
	 */
	public void checkpwd(String addr, String pwd) {
		mPwds.put(addr, pwd);
		write(addr, ("\3" + pwd).getBytes());
	}

	/**
	 * Old and new follow byte 4 with no separator; the new one is remembered so that an accepted
	 * change stores it.
	 */
	public void setpwd(String addr, String oldpwd, String newpwd) {
		mPwds.put(addr, newpwd);
		write(addr, ("\4" + oldpwd + newpwd).getBytes());
	}

	/** Disconnects and closes the lamp at addr and forgets it. */
	public void disconn(String addr) {
		// Leaving mGatts lets the scan link this lamp again.
		BluetoothGatt gatt = mGatts.remove(addr);
		if (gatt != null) {
			gatt.disconnect();
			gatt.close();
		}
		mOpen.remove(addr);
		upAllOpen();
	}
}
