/*
 * Keeps string keys with String, Integer or Long values in two parallel vectors, where a key's
 * index in keys is also its value's index in values. The constructor loads them from the record
 * store named storeName, and save writes them all back as one record. That record is a run of UTF
 * key, UTF type name and value, ended by the key "eof". Changes made with put stay in memory until
 * save is called.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStorage {
    private Vector keys;
    private Vector values;
    private String storeName;

    public RecordStorage(String storeName) {
        this.storeName = storeName;
        this.keys = new Vector(5);
        this.values = new Vector(5);
        this.load();
    }

    public final void save() {
        RecordStore store = null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(2048);
        DataOutputStream out = new DataOutputStream(bytes);

        try {
            // Entries are written from last to first, and load appends them in read order. Each
            // save and reload therefore reverses the vector order, which lookups by indexOf do not
            // depend on.
            for(int i = this.keys.size() - 1; i >= 0; --i) {
                String key = this.keys.elementAt(i).toString();
                Object value = this.values.elementAt(i);
                out.writeUTF(key);
                if (value instanceof String) {
                    out.writeUTF("string");
                    out.writeUTF(value.toString());
                } else if (value instanceof Integer) {
                    out.writeUTF("integer");
                    out.writeInt(((Integer)value).intValue());
                } else if (value instanceof Long) {
                    out.writeUTF("long");
                    out.writeLong(((Long)value).longValue());
                }
            }

            // Marks the end for load, so a stored key named "eof" would end reading at that point.
            out.writeUTF("eof");
            store = RecordStore.openRecordStore(this.storeName, true);
            byte[] data = bytes.toByteArray();
            // An empty store gets a new record; otherwise the first record the enumeration returns
            // is overwritten in place.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
                return;
            }

            store.setRecord(store.enumerateRecords(null, null, false).nextRecordId(), data, 0, data.length);
            return;
        } catch (IOException e) {
        } catch (RecordStoreException e) {
            return;
        } finally {
            // Runs on success and on either exception; errors from writing, opening or closing are
            // dropped, so save reports no failure to its caller.
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (RecordStoreException e) {
                }
            }

        }
    }

    public final void putInt(String key, int value) {
        this.put(key, new Integer(value));
    }

    public final void putLong(String key, long value) {
        this.put(key, new Long(value));
    }

    /**
     * Integer.MIN_VALUE marks a missing key, so a stored MIN_VALUE looks the same as no entry. A
     * key holding another type throws ClassCastException.
     */
    public final int getInt(String key) {
        Object value;
        return (value = this.get(key)) != null ? ((Integer)value).intValue() : Integer.MIN_VALUE;
    }

    /**
     * Same as getInt, with Long.MIN_VALUE for a missing key.
     */
    public final long getLong(String key) {
        Object value;
        return (value = this.get(key)) != null ? ((Long)value).longValue() : Long.MIN_VALUE;
    }

    public final int size() {
        return this.keys.size();
    }

    private void load() {
        RecordStore store = null;

        try {
            // Only a store with exactly one record is read; an empty store, or one with more
            // records, leaves both vectors empty.
            if ((store = RecordStore.openRecordStore(this.storeName, true)).getNumRecords() == 1) {
                RecordEnumeration records = store.enumerateRecords(null, null, false);
                byte[] data = store.getRecord(records.nextRecordId());
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));

                String key;
                while(!(key = in.readUTF()).equals("eof")) {
                    String type = in.readUTF();
                    if (type.equals("string")) {
                        this.keys.addElement(key);
                        this.values.addElement(in.readUTF());
                    } else if (type.equals("integer")) {
                        this.keys.addElement(key);
                        this.values.addElement(new Integer(in.readInt()));
                    } else if (type.equals("long")) {
                        this.keys.addElement(key);
                        this.values.addElement(new Long(in.readLong()));
                    }
                }
            }
        } catch (IOException e) {
        } catch (RecordStoreException e) {
            return;
        } finally {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (RecordStoreException e) {
                }
            }

        }
    }

    /**
     * An existing key has its value replaced in place, so keys stay unique; a new key is appended
     * to both vectors together to keep their indexes aligned.
     */
    public final void put(String key, Object value) {
        int index;
        if ((index = this.keys.indexOf(key)) != -1) {
            this.values.setElementAt(value, index);
        } else {
            this.keys.addElement(key);
            this.values.addElement(value);
        }
    }

    public final Object get(String key) {
        int index;
        return (index = this.keys.indexOf(key)) != -1 ? this.values.elementAt(index) : null;
    }
}
