/*
 * Shows a rewards screen with a balance and two tabs that switch one RecyclerView between a
 * transactions list and a history list, both read from the view model's profile status. Once the
 * view exists, it sets the toolbar, starts a profile request, attaches the tab click listeners and
 * fills in the balance, which ends by selecting the transactions tab. Each tab change sets both
 * tabs' selected flags, restyles both tabs from those flags and replaces the list adapter. All
 * view work goes through the nullable binding, so calls made while it is null do nothing and
 * return null.
 */
package mobi.ixtevan.touch.soldeLia.rewards

import adapter.ListAdapterBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.data.TouchWebRequests
import mobi.ixtevan.touch.data.dto.HistoryDTO
import mobi.ixtevan.touch.data.dto.TransactionDTO
import app.binding.FragmentSoldeLiaRewardsHistoryBinding
import app.binding.ItemRewardsHistoryBinding
import app.binding.ItemRewardsTransactionsBinding
import androidx.navigation.NavArgsLazy
import app.ui.BaseFragment
import viewmodel.RewardsViewModel

class RewardsHistoryFragment : BaseFragment<FragmentSoldeLiaRewardsHistoryBinding>() {

    // Built lazily from the fragment arguments
    val viewModel : RewardsViewModel by NavArgsLazy(RewardsViewModel::class) {
        // Reading the view model before arguments are attached throws IllegalStateException.
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(container, FragmentSoldeLiaRewardsHistoryBinding::inflate) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            val title = getString(R.string.touch_visa_card_application)
            // The toolbar's back action finishes the whole activity.
            setUpToolBar(title, { requireActivity().finish() })
            TouchWebRequests.openSoldeLiaProfile(this)
            bindTabs()
            updateBalance()
        }
    }

    fun bindTabs(): Unit? = binding?.let { binding : FragmentSoldeLiaRewardsHistoryBinding ->
        binding.transactionsTab.setOnClickListener { showTransactions() }
        binding.historyTab.setOnClickListener { showHistory() }
    }

    fun updateBalance() {
        showTransactionList()
        binding?.let {
            // A missing profile or balance leaves the text empty instead of failing.
            it.balanceAmount.text = viewModel.status.profile?.balance?.amount ?: ""
            it.balanceData.text = viewModel.status.profile?.balance?.data ?: ""
            // The loading view is hidden even when no profile is present.
            it.loadingView.visibility = View.GONE
        }
        // Marks the transactions tab selected, restyles both tabs and rebuilds the transactions
        // list.
        showTransactions()
    }

    fun showTransactions(): Unit? = binding?.run {
        transactionsTab.isSelected = true
        historyTab.isSelected = false
        updateTabStyles()
        showTransactionList()
        // With run, the function returns Unit when the binding exists and null otherwise.
        Unit
    }

    fun showHistory(): Unit? = binding?.run {
        historyTab.isSelected = true
        transactionsTab.isSelected = false
        updateTabStyles()
        showHistoryList()
        Unit
    }

    fun updateTabStyles(): Unit? = binding?.run {
        // Depends on isSelected being set before the call: the selected tab gets the on drawable
        // and yellow text, and the other gets the off drawable and hint color.
        transactionsTab.apply { setBackgroundResource(if (isSelected) R.drawable.button_swich_on else R.drawable.button_swich_off) }
        transactionsTab.apply { setTextColor(if (isSelected) this@RewardsHistoryFragment.resources.getColor(R.color.yellow) else this@RewardsHistoryFragment.resources.getColor(R.color.hint_color)) }

        historyTab.apply { setBackgroundResource(if (isSelected) R.drawable.button_swich_on else R.drawable.button_swich_off) }
        historyTab.apply { setTextColor(if (isSelected) this@RewardsHistoryFragment.resources.getColor(R.color.yellow) else this@RewardsHistoryFragment.resources.getColor(R.color.hint_color)) }
        Unit
    }

    fun showHistoryList(): Unit? = binding?.let {
        // A null profile or history gives an empty list, so the adapter shows no rows.
        val items = viewModel.status.profile?.history?.toMutableList() ?: mutableListOf()
        it.recyclerView.adapter = ListAdapterBuilder<HistoryDTO?, ItemRewardsHistoryBinding>({ layoutInflater, parent, attach ->
            ItemRewardsHistoryBinding.inflate(layoutInflater, parent, attach)
        }).apply {
            setItems(items.toMutableList())
            onBind { position ->
                val item = currentItems()[position]
                // Items may be null, so each field falls back to empty text.
                monthText.text = item?.month ?: ""
                dataText.text = item?.data ?: ""
            }
        }.build()
    }

    fun showTransactionList(): Unit? = binding?.let {
        val items = viewModel.status.profile?.transactions?.toMutableList() ?: mutableListOf()
        val adapter = ListAdapterBuilder<TransactionDTO?, ItemRewardsTransactionsBinding>({ layoutInflater, parent, attach ->
            ItemRewardsTransactionsBinding.inflate(layoutInflater, parent, attach)
        }).apply {
            setItems(items.toMutableList())
            onBind { position ->
                val item = currentItems()[position]
                titleText.text = item?.title ?: ""
                mbs.text = item?.mbs ?: ""
                dateText.text = item?.date ?: ""
                amountText.text = item?.amount ?: ""
                // Hide the megabytes column when nothing was consumed
                if ((item?.mbs?.isEmpty() == true) || (item?.mbs?.equals("0") == true) || (item?.mbs?.equals("0 MB") == true)) {
                    // Reached only when mbs is exactly "", "0" or "0 MB". A value such as "12 MB",
                    // or a null mbs where all three checks are false, goes to the else branch,
                    // which shows the column and colors the amount red.
                    mbs.visibility = View.GONE
                    amountText.setTextColor(resources.getColor(R.color.green_medium))
                } else {
                    mbs.visibility = View.VISIBLE
                    amountText.setTextColor(resources.getColor(R.color.red_error))
                }
            }
        }.build()
        // Each call installs a new adapter, replacing whichever list was shown before.
        it.recyclerView.adapter = adapter
    }

}
