/*
 * Decodes Binder calls for a flag-lookup interface and answers them. onTransact checks the
 * interface token, reads the arguments from the request Parcel in a fixed order and calls the
 * matching method on the FlagServiceImpl that this stub is. It then writes a no-exception header
 * and the result into the reply. Code 1 hands over a binder for init, and codes 2 to 5 return
 * boolean, int, long and string flag values.
 */
package app.flags2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.flagprovider.FlagProvider;
import app.flagprovider.FlagServiceImpl;
import app.wrappers.BinderProxies;

public abstract class FlagServiceStub extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        long longFlagValue;
        boolean booleanFlagValue;
        // Codes above the last user transaction are offered to Binder first
        if (i > 16777215) {
            boolean onTransact = super.onTransact(i, parcel, parcel2, i2);
            if (onTransact) {
                return true;
            }
        } else {
            // enforceInterface throws a SecurityException when the caller's token does not match
            // this descriptor, so a mismatched client gets no reply data.
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        // Dispatch relies on the concrete object being a FlagServiceImpl; any other subclass fails
        // here with ClassCastException before any argument is read.
        FlagProvider flagServiceImpl = (FlagServiceImpl) this;
        if (i == 1) {
            flagServiceImpl.init(BinderProxies.asInterface(parcel.readStrongBinder()));
            parcel2.writeNoException();
            return true;
        } else if (i == 2) {
            // Arguments must be read in exactly the order the client wrote them: name, boolean as
            // int, then int.
            String readString = parcel.readString();
            int marker = ContentUpdateLambda.marker;
            boolean defaultValue = false;
            // Booleans travel as ints, so any nonzero value means true; for example 2 decodes as
            // true and 0 as false.
            if (parcel.readInt() != 0) {
                defaultValue = true;
            }
            int readInt = parcel.readInt();
            booleanFlagValue = flagServiceImpl.getBooleanFlagValue(readString, defaultValue, readInt);
            parcel2.writeNoException();
            // The boolean result goes back as 1 or 0, the same int encoding used for the argument.
            parcel2.writeInt(booleanFlagValue ? 1 : 0);
            return true;
        } else if (i == 3) {
            String readString2 = parcel.readString();
            int readInt = parcel.readInt();
            int readInt2 = parcel.readInt();
            int intFlagValue = flagServiceImpl.getIntFlagValue(readString2, readInt, readInt2);
            parcel2.writeNoException();
            parcel2.writeInt(intFlagValue);
            return true;
        } else if (i == 4) {
            String readString3 = parcel.readString();
            long readLong3 = parcel.readLong();
            int readInt3 = parcel.readInt();
            longFlagValue = flagServiceImpl.getLongFlagValue(readString3, readLong3, readInt3);
            parcel2.writeNoException();
            parcel2.writeLong(longFlagValue);
            return true;
        } else if (i != 5) {
            return false;
        } else {
            String readString4 = parcel.readString();
            String readString5 = parcel.readString();
            int readInt4 = parcel.readInt();
            String stringFlagValue = flagServiceImpl.getStringFlagValue(readString4, readString5, readInt4);
            parcel2.writeNoException();
            parcel2.writeString(stringFlagValue);
            return true;
        }
    }
}
