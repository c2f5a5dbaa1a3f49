/*
 * Shows a two-column grid of tutorials fetched from the server, with the first entry stretched
 * across both columns, above a separate vertical list fed by ConnectNoticeAdapter. Pull-to-refresh
 * calls loadData, which checks connectivity, picks a language code from the applied locale and
 * calls getTutorialList. That request fetches a sign key, signs the tutorial request with it on
 * the IO scheduler, and delivers the result on the main thread. Loading starts whenever the page
 * is selected, or on resume after a completed load left the grid empty.
 * TutorialViewModel.hasLoaded coordinates this: it is cleared before each request and set when the
 * request completes.
 */
package com.syralix.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.cleanadapter.helper.CleanAdapterHelper
import com.syralix.common.ChildFragment
import com.syralix.common.adapter.ConnectNoticeAdapter
import com.syralix.common.utils.VerticalItemDecoration
import com.syralix.common.utils.addStatusBarMargin
import com.syralix.hlog.HLog
import com.syralix.http.HttpManager
import com.syralix.http.base.SignKeyResponse
import com.syralix.http.tutorial.TutorialRequest
import com.syralix.http.tutorial.TutorialResponse
import com.syralix.pagestate.EmptyPageStateAdapter
import com.syralix.pagestate.ErrorPageStateAdapter
import com.syralix.pagestate.LoadingPageStateAdapter
import com.syralix.pagestate.NotNetPageStateAdapter
import com.syralix.pagestate.PageStateManager
import com.syralix.tutorial.databinding.FragmentTutorialBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale

class TutorialFragment : ChildFragment() {
    companion object {
        private const val TAG = "TutorialFragment"
    }

    /**
     * Set in onCreateView and nulled in onDestroyView; the response callbacks reach it only
     * through safe calls, so a reply arriving after the view is gone touches nothing.
     */
    private var binding: FragmentTutorialBinding? = null
    /**
     * Built only when null, so the same adapter instance is reattached when the view is recreated.
     */
    private var cleanAdapter: CleanAdapter? = null
    private var connectNoticeAdapter: ConnectNoticeAdapter? = null
    private val pageStateManager = PageStateManager()
    private var viewModel: TutorialViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?, 
    ): View? {
        // Scoped to the fragment, so hasLoaded outlives view recreation and configuration changes.
        viewModel = ViewModelProvider(this).get(TutorialViewModel::class.java)
        binding = FragmentTutorialBinding.inflate(inflater, container, false)
        val view = binding!!.root
        binding!!.titleBar.addStatusBarMargin()
        if (cleanAdapter == null) {
            cleanAdapter = CleanAdapter(this).apply {
                // TutorialFirstHolder renders the leading entry, which is wrapped in
                // TutorialFirstInfo. TutorialHolder renders the rest.
                registerHolders(
                    TutorialHolder::class.java,
                    TutorialFirstHolder::class.java
                )
            }
        }
        binding!!.adapter = cleanAdapter
        val gridLayoutManager = GridLayoutManager(context, 2)
        // The first item spans the full width
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            // With a span count of 2, position 0 fills a whole row, positions 1 and 2 share the
            // second row, and 3 and 4 share the third. TutorialSpacesDecoration relies on this
            // odd-left, even-right layout.
            override fun getSpanSize(position: Int): Int {
                return if (position == 0) 2 else 1
            }
        })
        binding!!.recyclerView.layoutManager = gridLayoutManager
        binding!!.recyclerView.addItemDecoration(TutorialSpacesDecoration(context))

        // Stays null if the fragment has no context, leaving the guide list without an adapter.
        connectNoticeAdapter = context?.let { ConnectNoticeAdapter(it) }
        binding!!.guideRecyclerView.adapter = connectNoticeAdapter
        binding!!.guideRecyclerView.layoutManager =
            LinearLayoutManager(binding!!.guideRecyclerView.context)
        with(CleanAdapterHelper) { binding!!.guideRecyclerView.closeUpdateAnimator() }
        binding!!.guideRecyclerView.addItemDecoration(
            VerticalItemDecoration(
                SizeUtils.dp2px(
                    12f
                )
            )
        )

        // The page-state library's container inside the inflated layout; the !! below throws if
        // the layout lacks it.
        val parent = view.findViewById<FrameLayout>(com.syralix.pagestate.R.id.ps_all_page_state_layout)

        initPageStateManager(parent!!)

        binding?.refreshLayout?.setOnRefreshListener {
            loadData()
        }
        return view
    }

    private fun initPageStateManager(parent: ViewGroup) {
        pageStateManager.addPageStateAdapter(ErrorPageStateAdapter(parent));
        pageStateManager.addPageStateAdapter(LoadingPageStateAdapter(parent));
        pageStateManager.addPageStateAdapter(NotNetPageStateAdapter(parent));
        pageStateManager.addPageStateAdapter(EmptyPageStateAdapter(parent));
    }

    private fun initData() {
        // Starts the refresh layout's refresh, whose listener set in onCreateView runs loadData.
        // Nothing happens once the view is destroyed.
        binding?.refreshLayout?.autoRefresh()
    }

    private fun loadData() {
        // When offline, the grid is emptied and the refresh ends as failed without any request,
        // and hasLoaded keeps its previous value.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.tutorial_net_disconnect)
            HLog.w(TAG, "Network is not available!")
            cleanAdapter?.clear()
            binding?.refreshLayout?.finishRefresh(false)
            return
        }

        // 0 for simplified Chinese, 1 for any other language
        val language = when (Locale.SIMPLIFIED_CHINESE == LanguageUtils.getAppliedLanguage()) {
            true -> {
                TutorialRequest.LANGUAGE_ZH_CN
            }
            false -> {
                TutorialRequest.LANGUAGE_ENGLISH
            }
        }
        // Tutorial tag 0 is always requested here.
        getTutorialList(0, language)
    }

    override fun onResume() {
        super.onResume()
        // The inner test is true when the adapter is null or has no data, since null != false. A
        // reload needs a previous request to have completed, which prevents overlapping a request
        // still in flight.
        if (viewModel?.hasLoaded == true &&
            (cleanAdapter?.allData?.isEmpty() != false)) {
            initData()
        }
    }

    private fun getTutorialList(tutorialTag: Int, language: Int = 0) {
        // It stays false until onComplete, so after an error onResume does not retry; only a page
        // selection or a manual refresh does.
        viewModel?.hasLoaded = false
        HttpManager.signKeyResponseObservable
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { response: SignKeyResponse ->
                HttpManager.setSignKeyResponse(response)
                val request = TutorialRequest()
                request.body = TutorialRequest.Body()
                request.body.tutorialTag = tutorialTag
                request.body.language = language
                request.body.type = 0
                request.toSign(response.data?:"")
                HttpManager.getTutorialService().getTutorialList(request)
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<TutorialResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                // Example: a list [a, b, c] becomes [TutorialFirstInfo(a), b, c]. A null or empty
                // list gives empty data, which clears the grid.
                override fun onNext(t: TutorialResponse) {
                    binding?.refreshLayout?.finishRefresh(true)
                    HLog.i(TAG, "getTutorialList->onNext:$t")
                    var list = t.list ?: listOf()
                    val data = arrayListOf<Any>()
                    if (list.isNotEmpty()) {
                        val firstInfo = list.first()
                        data.add(TutorialFirstInfo(firstInfo))
                        if (list.size > 1) {
                            data.addAll(list.subList(1, list.size))
                        }
                    }
                    cleanAdapter?.setData(data)
                }

                // Leaves hasLoaded false and the displayed items as they were.
                override fun onError(e: Throwable) {
                    HLog.w(TAG, "getTutorialList->onError:$e")
                    binding?.refreshLayout?.finishRefresh(false)
                }

                override fun onComplete() {
                    viewModel?.hasLoaded = true
                }

            })
    }

    /**
     * Every selection of this page starts a fresh load.
     */
    override fun onPageSelected() {
        super.onPageSelected()
        initData()
    }

    private fun onRequestFailure(t: Throwable) {
        HLog.i(TAG, "onRequestFailure: $t")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to avoid holding destroyed
        // views.
        binding = null
    }
}
