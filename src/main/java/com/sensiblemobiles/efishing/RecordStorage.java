package com.sensiblemobiles.efishing;

import javax.microedition.rms.RecordStore;

/**
 * One RMS record store per name, holding that name's value as its single record.
 */
public final class RecordStorage {

	/** The value stored under name, or "" when none is. */
	public static String readRecord(String name) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			try {
				byte[] data = store.getNumRecords() == 0 ? null : store.getRecord(1);
				return data == null ? "" : new String(data);
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static void writeRecord(String name, String value) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			try {
				byte[] data = value.getBytes();
				if (store.getNumRecords() == 0) {
					store.addRecord(data, 0, data.length);
				} else {
					store.setRecord(1, data, 0, data.length);
				}
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
