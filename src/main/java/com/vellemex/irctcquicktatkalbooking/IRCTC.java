/*
 * Application class that sets up the Sugar ORM store used by the bean classes. onCreate
 * initialises SugarContext, creates the database schema, then queries id 1 from each of five bean
 * tables, throwing the results away. Any exception in those steps is swallowed, so startup
 * continues. onTerminate releases the Sugar context.
 */
package com.vellemex.irctcquicktatkalbooking;

import android.content.res.Configuration;

import com.vellemex.irctcquicktatkalbooking.Bean.CreditCardBean;
import com.vellemex.irctcquicktatkalbooking.Bean.DebitCardBean;
import com.vellemex.irctcquicktatkalbooking.Bean.NetBankBean;
import com.vellemex.irctcquicktatkalbooking.Bean.PassengerBean;
import com.vellemex.irctcquicktatkalbooking.Bean.PaymentBean;
import com.orm.SchemaGenerator;
import com.orm.SugarApp;
import com.orm.SugarContext;
import com.orm.SugarDb;

public class IRCTC extends SugarApp {


    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the schema and queries below, which go through the Sugar context.
        SugarContext.init(getApplicationContext());
        try {
            SchemaGenerator schemaGenerator = new SchemaGenerator(this);
            schemaGenerator.createDatabase(new SugarDb(this).getDB());
            // Each findById runs one query against that bean's table; the returned object is
            // ignored.
            PassengerBean.findById(PassengerBean.class, 1);
            NetBankBean.findById(NetBankBean.class, 1);
            CreditCardBean.findById(CreditCardBean.class, 1);
            DebitCardBean.findById(DebitCardBean.class, 1);
            PaymentBean.findById(PaymentBean.class, 1);
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the Sugar context after the superclass has run its own shutdown.
        SugarContext.terminate();
    }
}
