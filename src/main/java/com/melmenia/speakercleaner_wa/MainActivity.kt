/*
 * Hosts the app's main screens: a NavController taken from the nav host fragment drives the bottom
 * navigation bar, and the toolbar acts as the action bar with its own menu. onCreate inflates the
 * exit sheet's view before showBottomSheet builds the sheet, and onBackPressed shows that sheet
 * only on the speaker destination. A premium dialog, a store-rating link and a billing purchase
 * flow share productDetailsList and billingClient, so setUpBillingClient must run before a
 * purchase is launched with a non-empty list.
 */
package com.melmenia.speakercleaner_wa

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.navigation.NavigationView
import com.melmenia.speakercleaner_wa.databinding.ActivityMainMainBinding

class MainActivity : ParentActivities(), NavController.OnDestinationChangedListener {
    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    private val binding: ActivityMainMainBinding by lazy {ActivityMainMainBinding.inflate(layoutInflater)}
    private lateinit var bottomNavigation: BottomNavigationView
    private lateinit var navController: NavController
    private lateinit var toolbar: MaterialToolbar
    private lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var viewBottom: View
    /**
     * Only the first entry is used when buying, and while the list is empty a toast is shown
     * instead of a purchase flow.
     */
    private var productDetailsList: MutableList<ProductDetails> = mutableListOf()
    /**
     * Assigned only in setUpBillingClient, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient
    private val purchaseId: String = "remove_ads"
    private lateinit var navView: NavigationView
    private lateinit var toggle: ActionBarDrawerToggle
    /**
     * Replaced by a fresh dialog on every showPremiumDialog call.
     */
    private lateinit var alertDialog: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(binding.root)


        // Needs setContentView to have run first, since the nav host view is looked up in the
        // activity's layout.
        navController = findNavController(R.id.nav_host_fragment)

        bottomNavigation = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Tapping an item navigates to the matching destination, and the selected item follows
        // destination changes made elsewhere.
        bottomNavigation.setupWithNavController(navController)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        navController.addOnDestinationChangedListener(this)


        // Inflated with no parent so it can become the sheet's content, and it must exist before
        // showBottomSheet looks up its buttons.
        viewBottom = this.layoutInflater.inflate(R.layout.exit_bottom_nav_layout, null)

        // Only builds and wires the sheet; onBackPressed is what shows it.
        showBottomSheet()

    }

    override fun onBackPressed() {
        // Check the current destination
        val currentDestination = navController.currentDestination

        // With a null current destination the comparison is false, so the default back handling
        // runs.
        if (currentDestination?.id == R.id.speakerFragment) {
            // On the speaker screen, ask before leaving the app
            bottomSheetDialog.show()
        } else {
            // Let the default behavior handle the back press
            super.onBackPressed()
        }
    }


    /**
     * The button listeners are attached first and the content view is set last, all on one new
     * BottomSheetDialog stored for onBackPressed.
     */
    private fun showBottomSheet() {

        bottomSheetDialog = BottomSheetDialog(this)


        // on below line we are creating a variable for a button
        // which we are using to dismiss our dialog.
        val btnRate = viewBottom.findViewById<AppCompatButton>(R.id.btnRateUs)
        val btnCancel = viewBottom.findViewById<AppCompatButton>(R.id.btnCancel)

        val btnExit = viewBottom.findViewById<AppCompatButton>(R.id.btnExit)

        // adding on click listener for our dismissing the dialog button.
        btnRate.setOnClickListener {
            // on below line we are calling a dismiss
            // method to close our dialog.
            rateUs()
            // The store is opened before the sheet closes, and this activity stays open.
            bottomSheetDialog.dismiss()
        }

        btnCancel.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        btnExit.setOnClickListener {
            // The sheet is dismissed first so its window does not outlive the activity.
            bottomSheetDialog.dismiss()
            // finish closes only this activity, not any other task.
            finish()
        }


        // on below line we are setting
        // content view to our view.
        bottomSheetDialog.setContentView(viewBottom)


    }

    /**
     * The dialog is shown before its listeners are set, which still works because clicks arrive
     * later on the main thread.
     */
    private fun showPremiumDialog() {
        alertDialog = AlertDialog.Builder(this, R.style.CustomAlertDialog).create()
        val viewIapdialog = layoutInflater.inflate(R.layout.in_app_purchase_dialog, null)
        val buttonCancel: AppCompatButton = viewIapdialog.findViewById(R.id.buttonCancel)
        val buttonBuyPremium: AppCompatButton = viewIapdialog.findViewById(R.id.buttonBuyPremium)

        alertDialog.setView(viewIapdialog)
        // Tapping outside closes the dialog without starting a purchase.
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.show()



        buttonCancel.setOnClickListener {
            alertDialog.dismiss()
        }

        buttonBuyPremium.setOnClickListener {
            // This either starts the purchase or shows the toast, and the dialog closes in both
            // cases.
            launchInAppPurchases()
            alertDialog.dismiss()
        }
    }


    private fun rateUs() {
        // The market scheme asks an installed store app to open this package's own listing.
        val uri = Uri.parse("market://details?id=$packageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it in a task separate from this app's.
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // This fallback runs when no app handles the market scheme and opens the web listing
            // instead; if nothing handles that either, this call throws too.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // Returning true makes the inflated menu appear in the toolbar.
        menuInflater.inflate(R.menu.appbar_menu_item, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The premium icon opens a web page in an external viewer, and every other item goes to
        // the default handling.
        return if (id == R.id.icPremium) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://apps.example/home")
            )
            startActivity(intent)
            true
        } else super.onOptionsItemSelected(item)
    }


    private fun launchInAppPurchases() {
        // For example, with one fetched product the flow is built around that product, but with
        // none the toast appears.
        if (productDetailsList.isNotEmpty()) {
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetailsList[0])  // set the fetched ProductDetails
                    .build()
            )

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            billingClient.launchBillingFlow(this, billingFlowParams)
        } else {
            Toast.makeText(this, "Package Not Found!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setUpBillingClient() {

        // The lambda body is empty, so purchase results go no further than this listener.
        val purchaseUpdateListener =
            PurchasesUpdatedListener { billingResult: BillingResult, mutableList: MutableList<Purchase>? -> }

        billingClient = BillingClient.newBuilder(this)
            .setListener(purchaseUpdateListener)
            .enablePendingPurchases()
            .build()

    }


    /**
     * Called on each destination change because of the listener added in onCreate, and its body is
     * empty.
     */
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
    }
}
